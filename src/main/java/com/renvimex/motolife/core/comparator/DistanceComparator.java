package com.renvimex.motolife.core.comparator;

import com.renvimex.motolife.core.model.IWithDistance;

import java.util.Comparator;

public class DistanceComparator implements Comparator<IWithDistance> {

	@Override
	public int compare(IWithDistance lhs, IWithDistance rhs) {
		// negative distances are sorted to the end
		if(lhs.getDistance()<0){
			// For example, distances 5, -1 and 2 sort to 2, 5, -1; two negative distances compare
			// as equal.
			return rhs.getDistance()<0 ? 0 : 1;
		}else if(rhs.getDistance()<0){
			return -1;
		}else {
			if (lhs.getDistance() > rhs.getDistance()) {
				return +1;
			} else if (lhs.getDistance() < rhs.getDistance()) {
				return -1;
			} else {
				return 0;
			}
		}
	}

}
