package com.syraren.hapticfeedback;

public final class R {
    private R() {
    }
}
