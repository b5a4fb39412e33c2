/*
 * Holds one entry of a top list and converts it to and from database form. The string constants
 * act both as ContentValues keys in toContentValues and as column names in getFromCursor, so the
 * two methods round-trip only while the table's columns use these names. Jackson fills the fields
 * from JSON and skips unknown properties. LoadTopMotosTask overwrites position with the array
 * index before storing.
 */
package com.renvimex.motolife.top.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renvimex.motolife.core.util.CursorUtil;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TopMoto {
	/**
	 * Renaming one of these keys changes both the written key and the column that is read back.
	 */
	public static final String VALUE = "value";
	public static final String POSITION = "position";
	public static final String ID = "id";
	public static final String MARK = "mark";
	public static final String MODEL = "model";
	public static final String PRODUCTION_YEAR = "productionYear";
	public static final String LOGO_URL = "logoUrl";

	private long id;
	private String mark;
	private String model;
	private int productionYear;
	private String logoUrl;
	/**
	 * Meaning depends on the category: TopMotosAdapter shows it with one decimal for RATING,
	 * rounded to an integer for REVIEW, and hides it for LATEST.
	 */
	private float value;
	/**
	 * Zero-based rank set from server order by LoadTopMotosTask.
	 */
	private int position;

	/**
	 * Copies all seven fields including id, so an insert keeps the same id; a null mark, model or
	 * logoUrl is stored as NULL.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(ID, id);
		values.put(MARK, mark);
		values.put(MODEL, model);
		values.put(PRODUCTION_YEAR, productionYear);
		values.put(LOGO_URL, logoUrl);
		values.put(VALUE, value);
		values.put(POSITION, position);

		return values;
	}

	/**
	 * Reads only the current row, so the caller must move the cursor to a row first.
	 */
	public static TopMoto getFromCursor(Cursor cursor) {
		TopMoto moto = new TopMoto();
		moto.setId(CursorUtil.getLong(cursor, ID));
		moto.setMark(CursorUtil.getString(cursor, MARK));
		moto.setModel(CursorUtil.getString(cursor, MODEL));
		moto.setProductionYear(CursorUtil.getInt(cursor, PRODUCTION_YEAR));
		moto.setLogoUrl(CursorUtil.getString(cursor, LOGO_URL));
		moto.setValue(CursorUtil.getFloat(cursor, VALUE));
		moto.setPosition(CursorUtil.getInt(cursor, POSITION));

		return moto;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getProductionYear() {
		return productionYear;
	}

	public void setProductionYear(int productionYear) {
		this.productionYear = productionYear;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
