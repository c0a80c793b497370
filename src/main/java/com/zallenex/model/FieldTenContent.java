package com.zallenex.model;

/** One choice of an operator's field ten. */
public class FieldTenContent extends FieldContent {
}
