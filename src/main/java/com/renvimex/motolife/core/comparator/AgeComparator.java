/*
 * Sorts items newest first, because a larger getTimeSeconds sorts earlier. For example, times 50
 * and 100 come out as 100, then 50.
 */
package com.renvimex.motolife.core.comparator;

import com.renvimex.motolife.core.model.IWithTime;

import java.util.Comparator;

public class AgeComparator implements Comparator<IWithTime> {

	@Override
	public int compare(IWithTime lhs, IWithTime rhs) {

		if(lhs.getTimeSeconds() < rhs.getTimeSeconds()) {
			return +1;
		}
		else if(lhs.getTimeSeconds() > rhs.getTimeSeconds()) {
			return -1;
		}
		else {
			return 0;
		}
	}
}
