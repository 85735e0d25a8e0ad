// Stand-in for the EaseMob SDK's VoiceRecorder: only the type is used (an unused field), so it has no members.
package com.easemob.util;

public class VoiceRecorder {
}
