package com.zallenex.model;

/** A payment mode, kept as JSON by SessionPrefs; nothing reads its fields yet. */
public class PaymentModeBean {
}
