package com.zallenex.model;

/** One choice of an operator's field six. */
public class FieldSixContent extends FieldContent {
}
