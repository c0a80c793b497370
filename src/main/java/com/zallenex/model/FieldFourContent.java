package com.zallenex.model;

/** One choice of an operator's field four. */
public class FieldFourContent extends FieldContent {
}
