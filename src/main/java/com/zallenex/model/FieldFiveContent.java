package com.zallenex.model;

/** One choice of an operator's field five. */
public class FieldFiveContent extends FieldContent {
}
