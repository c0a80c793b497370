package com.zallenex.model;

/** One choice of an operator's field eight. */
public class FieldEightContent extends FieldContent {
}
