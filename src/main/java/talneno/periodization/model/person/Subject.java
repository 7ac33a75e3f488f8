/*
 * A person holding a list of trainers and a date-ordered list of VT assessments. Assessments are
 * created and removed only through this class, and each change re-sorts the list by date so
 * readers see them chronologically.
 */
package talneno.periodization.model.person;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import talneno.model.person.PersonNatural;
import talneno.periodization.model.assessment.VTAssessment;

public class Subject extends talneno.model.person.PersonNatural {

	protected List<Trainer> trainerList = new ArrayList<>();
	protected List<VTAssessment> vtAssessmentList = new ArrayList<VTAssessment>();

	/**
	 * Sorts in place by ascending getDate; the raw Comparator casts, so the list must hold only
	 * VTAssessment instances.
	 */
	public void sortVTAssessmentList() {
		Collections.sort(vtAssessmentList, new Comparator() {
			public int compare(Object o1, Object o2) {
				VTAssessment objA = ((VTAssessment) o1);
				VTAssessment objB = ((VTAssessment) o2);
				return objA.getDate().compareTo(objB.getDate());
			}
		});
	}

	/**
	 * Returns the live list, so callers add or remove trainers directly.
	 */
	public List<Trainer> getTrainerList() {
		return trainerList;
	}

	public VTAssessment addVTAssessment() {
		VTAssessment newVTAssessment = new VTAssessment(this);
		vtAssessmentList.add(newVTAssessment);
		sortVTAssessmentList();
		return newVTAssessment;
	}

	public void removeVTAssessment(VTAssessment assessment) {
		if (vtAssessmentList.contains(assessment)) {
			vtAssessmentList.remove(assessment);
			sortVTAssessmentList();
		}
	}

	/**
	 * Read-only view; changes must go through addVTAssessment and removeVTAssessment so the date
	 * order is kept.
	 */
	public List<VTAssessment> getVtAssessmentList() {
		return Collections.unmodifiableList(vtAssessmentList);
	}

}
