/*
 * A person who also remembers the subject of their most recent session; the reference is only
 * stored and read here.
 */
package talneno.periodization.model.person;

import talneno.model.person.PersonNatural;
import talneno.model.person.Sex;

public class Trainer extends talneno.model.person.PersonNatural{

	protected Subject lastSessionSubject;

	public Trainer(String name, Sex sex){
		super(name, sex);
	}

	public Trainer(){
		super();
	}

	public Subject getLastSessionSubject(){
		return lastSessionSubject;
	}
	public void setLastSessionSubject(Subject lastSessionSubject){
		this.lastSessionSubject = lastSessionSubject;
	}
}
