// Stand-in for iFlytek MSC's dictation result (com.iflytek.cloud.RecognizerResult); this device never produces one.
package com.iflytek.cloud;

public class RecognizerResult {

    private RecognizerResult() {
    }
}
