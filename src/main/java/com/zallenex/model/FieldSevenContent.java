package com.zallenex.model;

/** One choice of an operator's field seven. */
public class FieldSevenContent extends FieldContent {
}
