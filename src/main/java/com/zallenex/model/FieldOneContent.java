package com.zallenex.model;

/** One choice of an operator's field one. */
public class FieldOneContent extends FieldContent {
}
