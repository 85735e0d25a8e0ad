package com.elrero.app.ui.activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {
    @Test
    public void logInWithPhoneAndPassword() {
        server.addUser("13800000001", "secret1", "阿龙");
        ActivityMain main = logIn("13800000001", "secret1");
        assertEquals("", main.badge.getText().toString());
    }
}
