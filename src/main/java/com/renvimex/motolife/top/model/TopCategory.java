package com.renvimex.motolife.top.model;

/**
 * The three top lists, in tab order. Each has its own table and server path.
 */
public enum TopCategory {
	RATING, REVIEW, LATEST
}
