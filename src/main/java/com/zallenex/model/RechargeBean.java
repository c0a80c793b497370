package com.zallenex.model;

/** A recharge handed along with a HomeActionListener action; every caller passes none. */
public class RechargeBean {
}
