package com.zallenex.model;

/** One choice of an operator's field three. */
public class FieldThreeContent extends FieldContent {
}
