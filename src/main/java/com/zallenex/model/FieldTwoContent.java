package com.zallenex.model;

/** One choice of an operator's field two. */
public class FieldTwoContent extends FieldContent {
}
