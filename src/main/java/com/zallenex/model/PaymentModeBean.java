package com.zallenex.model;

/** A payment mode, kept as JSON by SessionPrefs. */
public class PaymentModeBean {
}
