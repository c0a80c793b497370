package com.zallenex.model;

/** One choice of an operator's field nine. */
public class FieldNineContent extends FieldContent {
}
