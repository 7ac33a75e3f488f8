/*
 * Seeds a new object database with a fixed starter set: an administrator trainer with its security
 * profile, one Preferences object, four training zones, five locked groups of generated workouts,
 * and two locked cycle trees (microcycles and mesocycles) whose cycles list those workouts.
 * addDefaultItems is the public entry and calls the builders in a fixed order, because each later
 * step reads shared state an earlier one filled. Intervals pick zones from the zones list by
 * index, and cycles fetch workouts from the workouts map by string key. No builder touches the
 * database; each only creates objects and appends them to toSave. A final loop then saves every
 * collected object in the order it was appended.
 */
package talneno.periodization.database;

import com.orientechnologies.orient.core.db.object.ODatabaseObjectTx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javafx.scene.paint.Color;

import org.joda.time.Minutes;

import talneno.model.Entity;
import talneno.model.Preferences;
import talneno.model.person.SecurityRole;
import talneno.model.person.Sex;
import talneno.periodization.model.person.Trainer;
import talneno.periodization.model.workout.TrainingZone;
import talneno.periodization.model.workout.TrainingZoneValueType;
import talneno.periodization.model.workout.Workout;
import talneno.periodization.model.workout.WorkoutCycle;
import talneno.periodization.model.workout.WorkoutCycleGroup;
import talneno.periodization.model.workout.WorkoutGroup;
import talneno.periodization.model.workout.WorkoutInterval;

/**
 * Holds the state of one seeding run, and nothing here clears the lists or the map. A second call
 * to addDefaultItems on the same instance would therefore find the first run's objects still in
 * toSave, and pass them to save again along with a complete new set.
 */
public class DefaultItems {

	/**
	 * Assigned from addDefaultItems' argument, and none of the builders reads it. Inside
	 * addDefaultItems the parameter of the same name shadows this field, so the save loop there
	 * calls save on the parameter.
	 */
	ODatabaseObjectTx db = null;
	/**
	 * Holds every object to persist, in creation order, and list position is save order because
	 * the loop at the end walks it front to back. Several objects go in before their contents are
	 * set (each cycle is appended before its workout list is filled). That works only because
	 * nothing is saved until every builder has returned.
	 */
	List<Entity> toSave = new ArrayList<>();
	/**
	 * Keys are the type prefix, the workout number and the word Workout, for example hi6Workout or
	 * cir48Workout. addWorkouts writes it and the two cycle builders read it. HashMap.get hands
	 * back the stored instance itself, so one workout such as rd1Workout is shared by many cycles
	 * and can sit in one cycle's list several times.
	 */
	HashMap<String, Workout> workouts = new HashMap<>();
	/**
	 * Order in this list matters. addWorkouts selects zones by position through workZones and
	 * restZones (values 0 to 3), and uses index 0 for every warm-up and cool-down. It must be
	 * filled before addWorkouts runs, or zones.get throws IndexOutOfBoundsException.
	 */
	List<TrainingZone> zones = new ArrayList<>();

	// The first Trainer saved gets record id #N:0, which the program treats as the admin.
	private void addAdminSecurityProfile_and_Preferences() {
		// getBundle with only a base name uses the JVM default locale, so every seeded display
		// name in this class is fixed in whatever language is active while seeding runs. getString
		// throws MissingResourceException for an absent key, which ends the run before the save
		// loop is reached, so nothing at all is written.
		ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
		Trainer admin = new Trainer(rb.getString("administrator"), Sex.MALE);
		admin.getSecurityProfile().setUsername("admin");
		admin.getSecurityProfile().setPassword("admin");
		admin.getSecurityProfile().addSecurityRole(SecurityRole.LOGIN);
		admin.getSecurityProfile().addSecurityRole(SecurityRole.ADMIN);
		// The trainer is appended before anything else in the whole run, so it is the first object
		// the save loop writes. Its security profile is appended next as a separate entry, giving
		// the profile its own save call right after the trainer.
		toSave.add(admin);
		toSave.add(admin.getSecurityProfile());
		// A single Preferences object with its constructor defaults; this is the only place one is
		// created.
		toSave.add(new Preferences());
	}

	// Zones as fractions of the VT or PEAK heart rate; the first one is the default for new intervals.
	private void addTrainingZones() {
		// The five arrays are parallel: entry i of from, fromType, to, toType and colors together
		// define zone i, and from.length sets the count, so no array may be shorter. The result is
		// zone 0 at 0.60 to 0.80 of VT, zone 1 at 0.80 to 0.95, zone 2 at 0.95 to 1.05, and zone 3
		// at 0.95 to 1.00 of PEAK.
		double[] from = {0.60, 0.80, 0.95, 0.95};
		TrainingZoneValueType[] fromType = {TrainingZoneValueType.VT, TrainingZoneValueType.VT, TrainingZoneValueType.VT, TrainingZoneValueType.PEAK};
		double[] to = {0.80, 0.95, 1.05, 1.00};
		TrainingZoneValueType[] toType = {TrainingZoneValueType.VT, TrainingZoneValueType.VT, TrainingZoneValueType.VT, TrainingZoneValueType.PEAK};
		Color[] colors = {Color.LIGHTBLUE, Color.LIGHTGREEN, Color.GOLD, Color.TOMATO};
		// Each new zone is added to both zones and toSave, so the zone that intervals point to and
		// the zone that gets saved are one instance. Appending a fifth entry to all five arrays
		// would add a zone index 4 without shifting the existing indexes the workout tables use.
		for (int i = 0; i < from.length; i++) {
			TrainingZone z = new TrainingZone();
			z.setFrom(from[i]);
			z.setFromType(fromType[i]);
			z.setTo(to[i]);
			z.setToType(toType[i]);
			z.setColor(colors[i]);
			zones.add(z);
			toSave.add(z);
		}
	}

	/*
	 * One top-level group per workout type, and in it the workouts the cycles read by key
	 * ("<prefix><n>Workout"), named "<type name> <n>": a warm-up, some work and rest
	 * intervals (the work a little longer as n grows), and a cool-down.
	 */
	private void addWorkouts() {
		// Each builder loads the bundle again under the same base name. The builders share only
		// the keys, such as the type names below, which are also used for the groups.
		ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
		// Index t lines up across nine arrays: prefixes, nameKeys, colors, repeats, workZones,
		// workMinutes, restZones, restMinutes and numbers. Entry 2, for example, is prefix hi,
		// named by highIntensity, colored TOMATO, with 4 rounds of work in zone 3 lasting 3 plus n
		// mod 3 minutes, each round followed by 2 minutes of rest in zone 1.
		String[] prefixes = {"rd", "mi", "hi", "ci", "cir"};
		String[] nameKeys = {"recoveryDay", "moderateIntensity", "highIntensity", "cardioIntervals", "circuit"};
		Color[] colors = {Color.LIGHTBLUE, Color.LIGHTGREEN, Color.TOMATO, Color.ORANGE, Color.PLUM};
		int[] repeats = {1, 2, 4, 5, 4};
		// workZones and restZones hold positions in zones, not zone values, so every entry must
		// stay between 0 and 3 while four zones are built. The rd type uses 0 for both, which puts
		// its whole workout in zone 0.
		int[] workZones = {0, 1, 3, 2, 2};
		// This is a base value: each work interval lasts the base plus n % 3, so the workout
		// number adds 0, 1 or 2 minutes in a repeating cycle. rd6 gets 20 minutes, rd1 gets 21 and
		// rd2 gets 22.
		int[] workMinutes = {20, 10, 3, 2, 1};
		int[] restZones = {0, 0, 1, 0, 1};
		// A value of 0 switches rest intervals off for that type (see the check inside the round
		// loop), so rd workouts have no rest interval and their restZones entry is never read.
		int[] restMinutes = {0, 5, 2, 1, 1};
		// Each row lists the workout numbers to build for the type at the same index. The numbers
		// need not be consecutive, but every key that addMicrocycles and addMesocycles ask for
		// must appear, since HashMap.get returns null for a key that was never put. A number
		// repeated within a row would build two workouts with the same name, and the second would
		// replace the first in the map.
		int[][] numbers = {
				{1, 2, 6, 7, 8},
				{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 42, 52, 59, 62, 63, 64, 65},
				{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18, 20, 21, 22, 23, 24, 25, 26, 28, 37, 39, 41, 51},
				{17, 19, 31, 32, 34, 35, 38, 40, 45, 46, 48},
				{46, 48, 49, 50, 56, 57, 58}
		};
		// One pass per type. The group is created and appended to toSave before any of its
		// workouts, so in save order each group comes ahead of the members that point to it.
		for (int t = 0; t < prefixes.length; t++) {
			WorkoutGroup group = new WorkoutGroup();
			group.setName(rb.getString(nameKeys[t]));
			// Both lock flags are set on every group, workout and cycle created in this class, but
			// not on the zones, the trainer or the preferences.
			group.setLockDelete(true);
			group.setLockEdit(true);
			toSave.add(group);

			// The length of numbers[t] decides how many workouts type t gets: 5 for rd, 46 for mi,
			// 29 for hi, 11 for ci and 7 for cir, 98 in all.
			for (int n : numbers[t]) {
				Workout w = new Workout();
				// The display name joins the localized type name and the number with a space. It
				// is looked up from the same key as the group name, so a workout's name always
				// starts with its group's name.
				w.setName(rb.getString(nameKeys[t]) + " " + n);
				// Every workout of a type gets that type's color, so all 46 mi workouts are
				// LIGHTGREEN. These colors are separate from the zone colors set earlier, even
				// where the values match.
				w.setColor(colors[t]);
				// Links the workout to the group made in this pass of the outer loop; the group
				// itself does not receive the workout here.
				w.setGroup(group);
				w.setLockDelete(true);
				w.setLockEdit(true);
				// Every workout opens with a 5-minute warm-up in zone 0, and closes with a
				// 5-minute cool-down in zone 0 after the loop. The fixed part is 10 minutes and
				// two intervals whatever the type.
				addInterval(w, rb.getString("warmUp"), 5, zones.get(0));
				// Intervals are appended in call order, so the list reads: warm-up, repeats[t]
				// rounds of work then rest, cool-down. For hi6 that is 4 rounds of 3 + 6 % 3 = 3
				// minutes of work in zone 3, each followed by 2 minutes of rest in zone 1. That
				// gives 10 intervals and 5 + 4 × 5 + 5 = 30 minutes.
				for (int r = 0; r < repeats[t]; r++) {
					// For ci17 the work length is 2 + 17 % 3 = 4 minutes in zone 2. Five rounds
					// with 1-minute rests in zone 0 give 12 intervals and 5 + 5 × 5 + 5 = 35
					// minutes.
					addInterval(w, rb.getString("work"), workMinutes[t] + n % 3, zones.get(workZones[t]));
					// For rd this test fails, so rd1 has only three intervals: a 5-minute warm-up,
					// 21 minutes of work in zone 0 and a 5-minute cool-down, 31 minutes in total.
					if (restMinutes[t] > 0)
						addInterval(w, rb.getString("rest"), restMinutes[t], zones.get(restZones[t]));
				}
				addInterval(w, rb.getString("coolDown"), 5, zones.get(0));
				// The workout is queued after all its intervals are in place. The intervals are
				// only added to the workout's own list, never to toSave.
				toSave.add(w);
				// Registering the workout under its key is what lets the cycle builders find this
				// exact instance; for mi2 the key is mi2Workout. Because prefix and number are
				// joined directly and numbers are digits only, ci46Workout and cir46Workout can
				// never collide.
				workouts.put(prefixes[t] + n + "Workout", w);
			}
		}
	}

	/**
	 * Appends one interval to the end of w's interval list, so the order of calls is the order of
	 * intervals. minutes becomes a Joda-Time Minutes period. The zone is stored as given, so every
	 * warm-up and cool-down refers to the same zones.get(0) object, and every interval created
	 * here ends at 1.0.
	 */
	private void addInterval(Workout w, String name, int minutes, TrainingZone zone) {
		WorkoutInterval wi = new WorkoutInterval();
		wi.setName(name);
		wi.setDuration(Minutes.minutes(minutes));
		wi.setTrainingZone(zone);
		wi.setEndPercentage(1.0);
		w.getIntervals().add(wi);
	}

	// Found by name (rb "microcycles") when the microcycles tree is built.
	private void addMicrocycles() {
		// Creates one locked group for all microcycles. Unlike the cycles placed in it, this group
		// gets no setGroup call here.
		ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
		WorkoutCycleGroup microcyclesGroup = new WorkoutCycleGroup();
		microcyclesGroup.setName(rb.getString("microcycles"));
		microcyclesGroup.setLockDelete(true);
		microcyclesGroup.setLockEdit(true);
		toSave.add(microcyclesGroup);

		// nameKeys and cycleWorkouts are parallel: cycle i takes its name from nameKeys[i] and its
		// workouts from row i, in row order. Each row has seven keys; the lowCardio row, for
		// instance, alternates rd1 with mi1, mi2 and mi3.
		String[] nameKeys = {"lowCardio", "mediumCardio", "highCardio"};
		String[][] cycleWorkouts = {
				{"rd1Workout", "mi1Workout", "rd1Workout", "mi2Workout", "rd1Workout", "mi3Workout", "rd1Workout"},
				{"rd1Workout", "mi5Workout", "hi1Workout", "rd1Workout", "mi6Workout", "hi2Workout", "rd1Workout"},
				{"rd1Workout", "hi6Workout", "mi11Workout", "hi7Workout", "rd1Workout", "hi3Workout", "mi12Workout"}
		};
		// Each cycle is appended to toSave before its list is filled below. The deferred save loop
		// at the end of addDefaultItems is what lets the filled list be written.
		for (int i = 0; i < nameKeys.length; i++) {
			WorkoutCycle c = new WorkoutCycle();
			c.setName(rb.getString(nameKeys[i]));
			c.setLockDelete(true);
			c.setLockEdit(true);
			c.setGroup(microcyclesGroup);
			toSave.add(c);
			// Keys are resolved against workouts, so addWorkouts must already have run. The same
			// instance may be added more than once: rd1Workout appears four times in the first
			// row, three in the second and twice in the third.
			for (String key : cycleWorkouts[i])
				c.getWorkoutList().add(workouts.get(key));
		}
	}

    /**
     * Builds the mesocycles tree by hand: a top group, one child group per program, and in each
     * child one or two locked cycles whose lists are filled by repeated workouts lookups. The
     * locals g and c are reassigned for each new group and cycle. Earlier objects stay reachable
     * through toSave, so every one of them is still saved. One child group, for weight loss, adds
     * a further level with two groups of its own.
     */
    private void addMesocycles() {
    	ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
    	// g and c always point at the group or cycle currently being filled. Once reassigned, an
    	// earlier cycle is reachable only through toSave, so any later change to it has to go
    	// through that list.
    	WorkoutCycleGroup g;
    	WorkoutCycle c;
    	// mesocycles
    	WorkoutCycleGroup mesocyclesGroup = new WorkoutCycleGroup();
    	// Like the microcycles group, this top group gets no setGroup call. Every program group
    	// below names it as parent.
    	mesocyclesGroup.setName(rb.getString("mesocycles"));
    	mesocyclesGroup.setLockDelete(true);
    	mesocyclesGroup.setLockEdit(true);
    	toSave.add(mesocyclesGroup);

	    	// Each program block from here on repeats the same steps. It makes a locked group
	    	// whose parent is mesocyclesGroup and one locked cycle in it, named by option1 except
	    	// in the recovery group. It then appends that cycle's workout keys in order.
	    	g = new WorkoutCycleGroup();
	    	g.setName(rb.getString("lowCardio"));
	    	g.setLockDelete(true);
	    	g.setLockEdit(true);
	    	g.setGroup(mesocyclesGroup);
	    	toSave.add(g);
			
				// The first seven keys of this cycle equal the seven-entry lowCardio microcycle.
				// mi4 and hi1 follow, for nine entries.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				// mi4Workout has 2 rounds of 10 + 4 % 3 = 11 minutes of work in zone 1, each with
				// a 5-minute rest in zone 0, so 5 + 2 × 16 + 5 = 42 minutes.
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi1Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi2Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi3Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi4Workout"));
				c.getWorkoutList().add(workouts.get("hi1Workout"));
				
			g = new WorkoutCycleGroup();
			g.setName(rb.getString("mediumCardio"));
			g.setLockDelete(true);
			g.setLockEdit(true);
			g.setGroup(mesocyclesGroup);
			toSave.add(g);
				
				// 18 entries in six triples, each an rd1 followed by an mi and an hi workout. The
				// first seven keys equal the mediumCardio microcycle.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				// hi1Workout has 4 rounds of 3 + 1 % 3 = 4 minutes of work in zone 3, each with a
				// 2-minute rest in zone 1, so 5 + 4 × 6 + 5 = 34 minutes.
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi5Workout"));
				c.getWorkoutList().add(workouts.get("hi1Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi6Workout"));
				c.getWorkoutList().add(workouts.get("hi2Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi7Workout"));
				c.getWorkoutList().add(workouts.get("hi3Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi8Workout"));
				c.getWorkoutList().add(workouts.get("hi4Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi9Workout"));
				c.getWorkoutList().add(workouts.get("hi5Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi10Workout"));
				c.getWorkoutList().add(workouts.get("hi6Workout"));
			
		    g = new WorkoutCycleGroup();
		    g.setName(rb.getString("highCardio"));
		    g.setLockDelete(true);
		    g.setLockEdit(true);
		    g.setGroup(mesocyclesGroup);
		    toSave.add(g);
			
				// Six triples of 18 entries. mi11Workout appears in the first and fifth triples
				// and hi3 is reused from other cycles, so a list can hold one instance more than
				// once; no check anywhere requires distinct entries.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi11Workout"));
				c.getWorkoutList().add(workouts.get("hi6Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("hi7Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi13Workout"));
				c.getWorkoutList().add(workouts.get("hi3Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi14Workout"));
				c.getWorkoutList().add(workouts.get("hi8Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi11Workout"));
				c.getWorkoutList().add(workouts.get("hi9Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi15Workout"));
				c.getWorkoutList().add(workouts.get("hi10Workout"));
		 
	        g = new WorkoutCycleGroup();
	        g.setName(rb.getString("legsStrength"));
	        g.setLockDelete(true);
	        g.setLockEdit(true);
	        g.setGroup(mesocyclesGroup);
	        toSave.add(g);
			
				// Eight triples, 24 entries. The mi keys mostly climb from mi16 to mi22, with mi29
				// in the third triple. hi11 to hi15 appear alongside repeats of hi9, hi3 and hi1.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi16Workout"));
				c.getWorkoutList().add(workouts.get("hi11Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi17Workout"));
				c.getWorkoutList().add(workouts.get("hi9Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi29Workout"));
				c.getWorkoutList().add(workouts.get("hi3Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi18Workout"));
				c.getWorkoutList().add(workouts.get("hi12Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi1Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi20Workout"));
				c.getWorkoutList().add(workouts.get("hi13Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi21Workout"));
				c.getWorkoutList().add(workouts.get("hi14Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi22Workout"));
				c.getWorkoutList().add(workouts.get("hi15Workout"));

			g = new WorkoutCycleGroup();
	    	g.setName(rb.getString("recovery"));
	    	g.setLockDelete(true);
	    	g.setLockEdit(true);
	    	g.setGroup(mesocyclesGroup);
	    	toSave.add(g);
			
				// The recovery group is the only program with two cycles. c is reassigned for the
				// second one, but both were appended to toSave before being filled, so both are
				// saved with their lists. This first cycle has 6 entries, alternating rd1 with
				// mi23, mi24 and mi2.
				c = new WorkoutCycle();
				c.setName(rb.getString("averageOrBelowVO2"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi23Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi24Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi2Workout"));
				
				// Second cycle in the same group g, with its own name key. It has 18 entries in
				// six triples, and two of them end in a ci workout (ci17 and ci19) rather than hi.
				c = new WorkoutCycle();
				c.setName(rb.getString("goodVO2"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi23Workout"));
				c.getWorkoutList().add(workouts.get("hi3Workout"));
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi25Workout"));
				c.getWorkoutList().add(workouts.get("hi16Workout"));

				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi3Workout"));
				c.getWorkoutList().add(workouts.get("ci17Workout"));
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi11Workout"));
				c.getWorkoutList().add(workouts.get("hi18Workout"));
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi17Workout"));
				c.getWorkoutList().add(workouts.get("hi9Workout"));
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi15Workout"));
				// ci19Workout has five rounds of 2 + 19 % 3 = 3 minutes of work in zone 2, each
				// with a 1-minute rest in zone 0, so 5 + 5 × 4 + 5 = 30 minutes.
				c.getWorkoutList().add(workouts.get("ci19Workout"));
				
		    g = new WorkoutCycleGroup();
		    g.setName(rb.getString("endurance"));
		    g.setLockDelete(true);
		    g.setLockEdit(true);
		    g.setGroup(mesocyclesGroup);
		    toSave.add(g);
		    
				// Four triples, 12 entries; mi28Workout is used in both the third and the fourth
				// triple.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
		 
				c.getWorkoutList().add(workouts.get("rd1Workout"));
			    c.getWorkoutList().add(workouts.get("mi26Workout"));
			    c.getWorkoutList().add(workouts.get("hi20Workout"));
			    c.getWorkoutList().add(workouts.get("rd1Workout"));
			    c.getWorkoutList().add(workouts.get("mi27Workout"));
			    c.getWorkoutList().add(workouts.get("hi21Workout"));
			    c.getWorkoutList().add(workouts.get("rd1Workout"));
			    c.getWorkoutList().add(workouts.get("mi28Workout"));
			    c.getWorkoutList().add(workouts.get("hi3Workout"));
			    c.getWorkoutList().add(workouts.get("rd1Workout"));
			    c.getWorkoutList().add(workouts.get("mi28Workout"));
			    c.getWorkoutList().add(workouts.get("hi16Workout"));
				
          g = new WorkoutCycleGroup();
		  g.setName(rb.getString("preseasonPrep"));
		  g.setLockDelete(true);
		  g.setLockEdit(true);
		  g.setGroup(mesocyclesGroup);
		  toSave.add(g);
		  
				// The first block built on rd2Workout instead of rd1. rd2's single work interval
				// is 20 + 2 % 3 = 22 minutes against rd1's 21. The cycle has 21 entries in seven
				// triples, with mi10 in the fifth and sixth.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
			
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi6Workout"));
				c.getWorkoutList().add(workouts.get("hi1Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi7Workout"));
				c.getWorkoutList().add(workouts.get("hi2Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi8Workout"));
				c.getWorkoutList().add(workouts.get("hi3Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi10Workout"));
				c.getWorkoutList().add(workouts.get("hi4Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("hi11Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi10Workout"));
				c.getWorkoutList().add(workouts.get("hi7Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi14Workout"));
				c.getWorkoutList().add(workouts.get("hi18Workout"));

		  g = new WorkoutCycleGroup();
		  g.setName(rb.getString("soccerPreSeason"));
		  g.setLockDelete(true);
		  g.setLockEdit(true);
		  g.setGroup(mesocyclesGroup);
		  toSave.add(g);
		  
				// Each block from here through improve10kPace has 18 entries that are three
				// distinct triples, each appended twice in a row. Changing a triple therefore
				// means editing both copies.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
			
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				// cir48Workout has 4 rounds of 1 + 48 % 3 = 1 minute of work in zone 2, each with
				// a 1-minute rest in zone 1, so 10 intervals and 5 + 4 × 2 + 5 = 18 minutes.
				c.getWorkoutList().add(workouts.get("cir48Workout"));
				c.getWorkoutList().add(workouts.get("hi37Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("cir48Workout"));
				c.getWorkoutList().add(workouts.get("hi37Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				// ci45Workout has 2 + 45 % 3 = 2 minutes of work in each of five rounds with
				// 1-minute rests, so 5 + 5 × 3 + 5 = 25 minutes.
				c.getWorkoutList().add(workouts.get("ci45Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("ci45Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("cir50Workout"));
				c.getWorkoutList().add(workouts.get("ci48Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("cir50Workout"));
				c.getWorkoutList().add(workouts.get("ci48Workout"));
				
		  g = new WorkoutCycleGroup();
		  g.setName(rb.getString("basketballPreSeason"));
		  g.setLockDelete(true);
		  g.setLockEdit(true);
		  g.setGroup(mesocyclesGroup);
		  toSave.add(g);
		  
				// Same shape as the soccer block but built on rd1 rather than rd2, with cir57 and
				// cir58 in place of cir48 and cir50.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
			
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				// cir57Workout works 1 + 57 % 3 = 1 minute per round (18 minutes in total), while
				// cir58 works 1 + 58 % 3 = 2 minutes (5 + 4 × 3 + 5 = 22 minutes).
				c.getWorkoutList().add(workouts.get("cir57Workout"));
				c.getWorkoutList().add(workouts.get("ci35Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir57Workout"));
				c.getWorkoutList().add(workouts.get("ci35Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("ci45Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("ci45Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir58Workout"));
				c.getWorkoutList().add(workouts.get("ci46Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir58Workout"));
				c.getWorkoutList().add(workouts.get("ci46Workout"));
				
          g = new WorkoutCycleGroup();
		  g.setName(rb.getString("hockeyPreSeason"));
		  g.setLockDelete(true);
		  g.setLockEdit(true);
		  g.setGroup(mesocyclesGroup);
		  toSave.add(g);
		  
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
			
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("cir48Workout"));
				c.getWorkoutList().add(workouts.get("ci40Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("cir48Workout"));
				c.getWorkoutList().add(workouts.get("ci40Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi11Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi11Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				// mi52Workout has 2 rounds of 10 + 52 % 3 = 11 minutes of work, each with a
				// 5-minute rest, so 5 + 2 × 16 + 5 = 42 minutes.
				c.getWorkoutList().add(workouts.get("mi52Workout"));
				c.getWorkoutList().add(workouts.get("ci32Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi52Workout"));
				c.getWorkoutList().add(workouts.get("ci32Workout"));
				
          g = new WorkoutCycleGroup();
		  g.setName(rb.getString("triathleteRunnerCardioStrength"));
		  g.setLockDelete(true);
		  g.setLockEdit(true);
		  g.setGroup(mesocyclesGroup);
		  toSave.add(g);
		  
				// The runner and cyclist cardio-strength blocks append the same 18 keys in the
				// same order, so their two cycles refer to identical Workout instances. An edit to
				// one key list has to be repeated in the other to keep them matching.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
			
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("hi25Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("hi25Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi15Workout"));
				c.getWorkoutList().add(workouts.get("hi39Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi15Workout"));
				c.getWorkoutList().add(workouts.get("hi39Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi41Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi41Workout"));
			
			g = new WorkoutCycleGroup();
			g.setName(rb.getString("triathleteCyclistCardioStrength"));
			g.setLockDelete(true);
			g.setLockEdit(true);
			g.setGroup(mesocyclesGroup);
			toSave.add(g);
	  
				// Same keys and order as the runner cardio-strength cycle above.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
			
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("hi25Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("hi25Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi15Workout"));
				c.getWorkoutList().add(workouts.get("hi39Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi15Workout"));
				c.getWorkoutList().add(workouts.get("hi39Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi41Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi41Workout"));
				
		    g = new WorkoutCycleGroup();
	    	g.setName(rb.getString("triathleteRunnerLegStrength"));
	    	g.setLockDelete(true);
	    	g.setLockEdit(true);
	    	g.setGroup(mesocyclesGroup);
	    	toSave.add(g);
			
				// The runner and cyclist leg-strength blocks also share one key sequence: cir56
				// with hi12, then mi22 with hi16, then mi11 with hi15, each triple twice.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				// cir56Workout works 1 + 56 % 3 = 3 minutes per round in zone 2, with 1-minute
				// rests in zone 1, so 5 + 4 × 4 + 5 = 26 minutes.
				c.getWorkoutList().add(workouts.get("cir56Workout"));
				c.getWorkoutList().add(workouts.get("hi12Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("cir56Workout"));
				c.getWorkoutList().add(workouts.get("hi12Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi22Workout"));
				c.getWorkoutList().add(workouts.get("hi16Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi22Workout"));
				c.getWorkoutList().add(workouts.get("hi16Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi11Workout"));
				c.getWorkoutList().add(workouts.get("hi15Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi11Workout"));
				c.getWorkoutList().add(workouts.get("hi15Workout"));
			
	        g = new WorkoutCycleGroup();
	        g.setName(rb.getString("triathleteCyclistLegStrength"));
	        g.setLockDelete(true);
	        g.setLockEdit(true);
	        g.setGroup(mesocyclesGroup);
	        toSave.add(g);
			
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("cir56Workout"));
				c.getWorkoutList().add(workouts.get("hi12Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("cir56Workout"));
				c.getWorkoutList().add(workouts.get("hi12Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi22Workout"));
				c.getWorkoutList().add(workouts.get("hi16Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi22Workout"));
				c.getWorkoutList().add(workouts.get("hi16Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi11Workout"));
				c.getWorkoutList().add(workouts.get("hi15Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi11Workout"));
				c.getWorkoutList().add(workouts.get("hi15Workout"));
				
	        g = new WorkoutCycleGroup();
	        g.setName(rb.getString("footballSkillPreSeason"));
	        g.setLockDelete(true);
	        g.setLockEdit(true);
	        g.setGroup(mesocyclesGroup);
	        toSave.add(g);
			
				// The circuit workouts step through cir48, cir49 and cir50, whose work lengths are
				// 1, 2 and 3 minutes because 48, 49 and 50 mod 3 are 0, 1 and 2.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir48Workout"));
				c.getWorkoutList().add(workouts.get("ci35Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir48Workout"));
				c.getWorkoutList().add(workouts.get("ci35Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir49Workout"));
				c.getWorkoutList().add(workouts.get("ci48Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir49Workout"));
				c.getWorkoutList().add(workouts.get("ci48Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir50Workout"));
				c.getWorkoutList().add(workouts.get("ci38Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir50Workout"));
				c.getWorkoutList().add(workouts.get("ci38Workout"));
			
	        g = new WorkoutCycleGroup();
	        g.setName(rb.getString("footballLinemanPreSeason"));
	        g.setLockDelete(true);
	        g.setLockEdit(true);
	        g.setGroup(mesocyclesGroup);
	        toSave.add(g);
			
				// mi59Workout has 2 rounds of 10 + 59 % 3 = 12 minutes of work, each with a
				// 5-minute rest, so 5 + 2 × 17 + 5 = 44 minutes.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir48Workout"));
				c.getWorkoutList().add(workouts.get("ci35Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir48Workout"));
				c.getWorkoutList().add(workouts.get("ci35Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("ci31Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("ci31Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi59Workout"));
				c.getWorkoutList().add(workouts.get("ci34Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi59Workout"));
				c.getWorkoutList().add(workouts.get("ci34Workout"));
				
			g = new WorkoutCycleGroup();
	        g.setName(rb.getString("tennis"));
	        g.setLockDelete(true);
	        g.setLockEdit(true);
	        g.setGroup(mesocyclesGroup);
	        toSave.add(g);
			
				// mi42Workout works 10 + 42 % 3 = 10 minutes per round, so 5 + 2 × 15 + 5 = 40
				// minutes.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi42Workout"));
				c.getWorkoutList().add(workouts.get("ci48Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi42Workout"));
				c.getWorkoutList().add(workouts.get("ci48Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi9Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi9Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir46Workout"));
				c.getWorkoutList().add(workouts.get("ci45Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir46Workout"));
				c.getWorkoutList().add(workouts.get("ci45Workout"));
			
            g = new WorkoutCycleGroup();
            g.setName(rb.getString("golf"));
            g.setLockDelete(true);
            g.setLockEdit(true);
            g.setGroup(mesocyclesGroup);
            toSave.add(g);
			
				// Golf mixes both recovery workouts in one cycle: rd1 opens the first and third
				// pairs of triples, rd2 the second pair.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("hi3Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("hi3Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi11Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi11Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi33Workout"));
				c.getWorkoutList().add(workouts.get("hi7Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi33Workout"));
				c.getWorkoutList().add(workouts.get("hi7Workout"));
			
            g = new WorkoutCycleGroup();
            g.setName(rb.getString("baseballField"));
            g.setLockDelete(true);
            g.setLockEdit(true);
            g.setGroup(mesocyclesGroup);
            toSave.add(g);
			
				// Built on rd2, pairing cir46 and cir48 with hi4 and hi7, and mi19 with hi11 in
				// the middle pair.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("cir46Workout"));
				c.getWorkoutList().add(workouts.get("hi4Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("cir46Workout"));
				c.getWorkoutList().add(workouts.get("hi4Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi11Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi11Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("cir48Workout"));
				c.getWorkoutList().add(workouts.get("hi7Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("cir48Workout"));
				c.getWorkoutList().add(workouts.get("hi7Workout"));
			
            g = new WorkoutCycleGroup();
            g.setName(rb.getString("baseballPitchers"));
            g.setLockDelete(true);
            g.setLockEdit(true);
            g.setGroup(mesocyclesGroup);
            toSave.add(g);
			
				// Built on rd1, with ci48 and ci45 closing the outer pairs and cir58 with hi9 in
				// the middle pair.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("ci48Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("ci48Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir58Workout"));
				c.getWorkoutList().add(workouts.get("hi9Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir58Workout"));
				c.getWorkoutList().add(workouts.get("hi9Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi31Workout"));
				c.getWorkoutList().add(workouts.get("ci45Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi31Workout"));
				c.getWorkoutList().add(workouts.get("ci45Workout"));
			
            g = new WorkoutCycleGroup();
            g.setName(rb.getString("hockeyGoalie"));
            g.setLockDelete(true);
            g.setLockEdit(true);
            g.setGroup(mesocyclesGroup);
            toSave.add(g);
			
				// Same rd1 and mi19 with hi9 middle pair as the pitchers block, but cir58 and
				// cir57 open the outer pairs.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir58Workout"));
				c.getWorkoutList().add(workouts.get("ci48Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir58Workout"));
				c.getWorkoutList().add(workouts.get("ci48Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi9Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi19Workout"));
				c.getWorkoutList().add(workouts.get("hi9Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir57Workout"));
				c.getWorkoutList().add(workouts.get("ci38Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("cir57Workout"));
				c.getWorkoutList().add(workouts.get("ci38Workout"));
			
	        g = new WorkoutCycleGroup();
	        g.setName(rb.getString("improve5kPace"));
	        g.setLockDelete(true);
	        g.setLockEdit(true);
	        g.setGroup(mesocyclesGroup);
	        toSave.add(g);
			
				// hi24Workout works 3 + 24 % 3 = 3 minutes per round (30 minutes), and hi26 works
				// 3 + 26 % 3 = 5 (5 + 4 × 7 + 5 = 38 minutes).
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("hi24Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi12Workout"));
				c.getWorkoutList().add(workouts.get("hi24Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi21Workout"));
				c.getWorkoutList().add(workouts.get("hi11Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi21Workout"));
				c.getWorkoutList().add(workouts.get("hi11Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi14Workout"));
				c.getWorkoutList().add(workouts.get("hi26Workout"));
				c.getWorkoutList().add(workouts.get("rd2Workout"));
				c.getWorkoutList().add(workouts.get("mi14Workout"));
				c.getWorkoutList().add(workouts.get("hi26Workout"));
			
	        g = new WorkoutCycleGroup();
	        g.setName(rb.getString("improve10kPace"));
	        g.setLockDelete(true);
	        g.setLockEdit(true);
	        g.setGroup(mesocyclesGroup);
	        toSave.add(g);
			
				// hi28Workout works 3 + 28 % 3 = 4 minutes per round in zone 3, so 5 + 4 × 6 + 5 =
				// 34 minutes.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);
				
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi14Workout"));
				c.getWorkoutList().add(workouts.get("hi25Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi14Workout"));
				c.getWorkoutList().add(workouts.get("hi25Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi21Workout"));
				c.getWorkoutList().add(workouts.get("hi9Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi21Workout"));
				c.getWorkoutList().add(workouts.get("hi9Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi15Workout"));
				c.getWorkoutList().add(workouts.get("hi28Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi15Workout"));
				c.getWorkoutList().add(workouts.get("hi28Workout"));
				
     // weightLoss
    	
    	WorkoutCycleGroup weightLossGroup = new WorkoutCycleGroup();
    	// This group is a child of mesocyclesGroup but gets no cycle of its own. Its two child
    	// groups below hold the cycles, giving this branch a third level.
    	weightLossGroup.setName(rb.getString("weightLoss"));
    	weightLossGroup.setLockDelete(true);
    	weightLossGroup.setLockEdit(true);
    	weightLossGroup.setGroup(mesocyclesGroup);
    	toSave.add(weightLossGroup);

			// Parent is weightLossGroup, not mesocyclesGroup, which places it one level deeper
			// than the other programs.
			WorkoutCycleGroup beginnerFitnessGroup = new WorkoutCycleGroup();
	    	beginnerFitnessGroup.setName(rb.getString("beginnerFitnessLevel"));
	    	beginnerFitnessGroup.setLockDelete(true);
	    	beginnerFitnessGroup.setLockEdit(true);
	    	beginnerFitnessGroup.setGroup(weightLossGroup);
	    	toSave.add(beginnerFitnessGroup);
				
					// 23 entries: six rd6 in a row, then rd7 and mi62 alternating four times, then
					// the triple rd8, mi63, hi51 three times.
					c = new WorkoutCycle();
					c.setName(rb.getString("option1"));
					c.setLockDelete(true);
					c.setLockEdit(true);
					c.setGroup(beginnerFitnessGroup);
					toSave.add(c);
					
					// rd6Workout is a single 20 + 6 % 3 = 20-minute work interval in zone 0, so 30
					// minutes in all. rd7 comes to 31 and rd8 to 32.
					c.getWorkoutList().add(workouts.get("rd6Workout"));
					c.getWorkoutList().add(workouts.get("rd6Workout"));
					c.getWorkoutList().add(workouts.get("rd6Workout"));
					c.getWorkoutList().add(workouts.get("rd6Workout"));
					c.getWorkoutList().add(workouts.get("rd6Workout"));
					c.getWorkoutList().add(workouts.get("rd6Workout"));
					c.getWorkoutList().add(workouts.get("rd7Workout"));
					c.getWorkoutList().add(workouts.get("mi62Workout"));
					c.getWorkoutList().add(workouts.get("rd7Workout"));
					c.getWorkoutList().add(workouts.get("mi62Workout"));
					c.getWorkoutList().add(workouts.get("rd7Workout"));
					c.getWorkoutList().add(workouts.get("mi62Workout"));
					c.getWorkoutList().add(workouts.get("rd7Workout"));
					c.getWorkoutList().add(workouts.get("mi62Workout"));
					c.getWorkoutList().add(workouts.get("rd8Workout"));
					c.getWorkoutList().add(workouts.get("mi63Workout"));
					c.getWorkoutList().add(workouts.get("hi51Workout"));
					c.getWorkoutList().add(workouts.get("rd8Workout"));
					c.getWorkoutList().add(workouts.get("mi63Workout"));
					c.getWorkoutList().add(workouts.get("hi51Workout"));
					c.getWorkoutList().add(workouts.get("rd8Workout"));
					c.getWorkoutList().add(workouts.get("mi63Workout"));
					c.getWorkoutList().add(workouts.get("hi51Workout"));
					
		    // This group takes its name from the same weightLoss key as its parent, so the tree
		    // shows two groups with the same label, one inside the other. They are separate
		    // objects, each with its own toSave entry.
		    g = new WorkoutCycleGroup();
	    	g.setName(rb.getString("weightLoss"));
	    	g.setLockDelete(true);
	    	g.setLockEdit(true);
	    	g.setGroup(weightLossGroup);
	    	toSave.add(g);

				// The longest list here at 64 entries. It starts with three rd1, then mi30 twice
				// with rd1 between, then pairs of identical rd1, mi, hi or ci triples, plus two
				// rd1 and mi33 pairs.
				c = new WorkoutCycle();
				c.setName(rb.getString("option1"));
				c.setLockDelete(true);
				c.setLockEdit(true);
				c.setGroup(g);
				toSave.add(c);

				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				// mi30Workout works 10 + 30 % 3 = 10 minutes per round, so 5 + 2 × 15 + 5 = 40
				// minutes.
				c.getWorkoutList().add(workouts.get("mi30Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi30Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi31Workout"));
				c.getWorkoutList().add(workouts.get("hi1Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi31Workout"));
				c.getWorkoutList().add(workouts.get("hi1Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi35Workout"));
				c.getWorkoutList().add(workouts.get("hi2Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi35Workout"));
				c.getWorkoutList().add(workouts.get("hi2Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi36Workout"));
				c.getWorkoutList().add(workouts.get("hi3Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi36Workout"));
				c.getWorkoutList().add(workouts.get("hi3Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi3Workout"));
				c.getWorkoutList().add(workouts.get("hi6Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi3Workout"));
				c.getWorkoutList().add(workouts.get("hi6Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi33Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi33Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi37Workout"));
				c.getWorkoutList().add(workouts.get("hi23Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi37Workout"));
				c.getWorkoutList().add(workouts.get("hi23Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi11Workout"));
				c.getWorkoutList().add(workouts.get("ci17Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi11Workout"));
				c.getWorkoutList().add(workouts.get("ci17Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi38Workout"));
				c.getWorkoutList().add(workouts.get("hi6Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi38Workout"));
				c.getWorkoutList().add(workouts.get("hi6Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi37Workout"));
				c.getWorkoutList().add(workouts.get("hi18Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi37Workout"));
				c.getWorkoutList().add(workouts.get("hi18Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi11Workout"));
				c.getWorkoutList().add(workouts.get("hi11Workout"));
				c.getWorkoutList().add(workouts.get("rd1Workout"));
				c.getWorkoutList().add(workouts.get("mi11Workout"));
				c.getWorkoutList().add(workouts.get("hi11Workout"));
	
		// getting over a plateau
	    g = new WorkoutCycleGroup();
    	// This cycle's 58 keys are the same sequence as the weight-loss option's list from its
    	// seventh entry to its end. The two cycles are built separately and share only the Workout
    	// instances, so an edit to one list does not carry over to the other.
    	g.setName(rb.getString("gettingOverPlateau"));
    	g.setLockDelete(true);
    	g.setLockEdit(true);
    	g.setGroup(mesocyclesGroup);
    	toSave.add(g);

			c = new WorkoutCycle();
			c.setName(rb.getString("option1"));
			c.setLockDelete(true);
			c.setLockEdit(true);
			c.setGroup(g);
			toSave.add(c);
	
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi31Workout"));
			c.getWorkoutList().add(workouts.get("hi1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi31Workout"));
			c.getWorkoutList().add(workouts.get("hi1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi35Workout"));
			c.getWorkoutList().add(workouts.get("hi2Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi35Workout"));
			c.getWorkoutList().add(workouts.get("hi2Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi36Workout"));
			c.getWorkoutList().add(workouts.get("hi3Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi36Workout"));
			c.getWorkoutList().add(workouts.get("hi3Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi3Workout"));
			c.getWorkoutList().add(workouts.get("hi6Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi3Workout"));
			c.getWorkoutList().add(workouts.get("hi6Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi33Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi33Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi37Workout"));
			c.getWorkoutList().add(workouts.get("hi23Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi37Workout"));
			c.getWorkoutList().add(workouts.get("hi23Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi11Workout"));
			c.getWorkoutList().add(workouts.get("ci17Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi11Workout"));
			c.getWorkoutList().add(workouts.get("ci17Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi38Workout"));
			c.getWorkoutList().add(workouts.get("hi6Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi38Workout"));
			c.getWorkoutList().add(workouts.get("hi6Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi37Workout"));
			c.getWorkoutList().add(workouts.get("hi18Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi37Workout"));
			c.getWorkoutList().add(workouts.get("hi18Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi11Workout"));
			c.getWorkoutList().add(workouts.get("hi11Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi11Workout"));
			c.getWorkoutList().add(workouts.get("hi11Workout"));
			
	     // during pregnancy
		g = new WorkoutCycleGroup();
	    // 34 entries using only rd1 and mi workouts. The mi keys run mi3, mi38, mi37, mi39, two of
	    // each, then three rd1 in a row, then mi39, mi37, mi38, mi3 back again.
	    g.setName(rb.getString("duringPregnancy"));
	    g.setLockDelete(true);
	    g.setLockEdit(true);
	    g.setGroup(mesocyclesGroup);
	    toSave.add(g);

			c = new WorkoutCycle();
			c.setName(rb.getString("option1"));
			c.setLockDelete(true);
			c.setLockEdit(true);
			c.setGroup(g);
			toSave.add(c);

			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi3Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi3Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			// mi38Workout works 10 + 38 % 3 = 12 minutes per round (44 minutes), and mi37 works 11
			// (42 minutes).
			c.getWorkoutList().add(workouts.get("mi38Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi38Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi37Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi37Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi39Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi39Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi39Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi39Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi37Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi37Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi38Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi38Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi3Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi3Workout"));

		g = new WorkoutCycleGroup();
	    // 40 entries. The first seven match the weight-loss option's opening: three rd1, then mi30
	    // twice with rd1 between. After that come pairs of rd1, mi, hi or ci triples and an rd1
	    // and mi33 pair.
	    g.setName(rb.getString("postPregnancy"));
	    g.setLockDelete(true);
	    g.setLockEdit(true);
	    g.setGroup(mesocyclesGroup);
	    toSave.add(g);

			c = new WorkoutCycle();
			c.setName(rb.getString("option1"));
			c.setLockDelete(true);
			c.setLockEdit(true);
			c.setGroup(g);
			toSave.add(c);

			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi30Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi30Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi31Workout"));
			c.getWorkoutList().add(workouts.get("hi1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi31Workout"));
			c.getWorkoutList().add(workouts.get("hi1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi37Workout"));
			c.getWorkoutList().add(workouts.get("hi23Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi37Workout"));
			c.getWorkoutList().add(workouts.get("hi23Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi33Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi33Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi36Workout"));
			c.getWorkoutList().add(workouts.get("hi3Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi36Workout"));
			c.getWorkoutList().add(workouts.get("hi3Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi3Workout"));
			c.getWorkoutList().add(workouts.get("hi6Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi3Workout"));
			c.getWorkoutList().add(workouts.get("hi6Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi11Workout"));
			c.getWorkoutList().add(workouts.get("ci17Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi11Workout"));
			c.getWorkoutList().add(workouts.get("ci17Workout"));

		// power circuits
    	g = new WorkoutCycleGroup();
    	// Built on rd2, with 38 entries. Among the pairs of triples is one pair of two-entry steps
    	// (rd2 then hi6, twice), so not every step here has three entries.
    	g.setName(rb.getString("powerCircuits"));
    	g.setLockDelete(true);
    	g.setLockEdit(true);
    	g.setGroup(mesocyclesGroup);
    	toSave.add(g);

			c = new WorkoutCycle();
			c.setName(rb.getString("option1"));
			c.setLockDelete(true);
			c.setLockEdit(true);
			c.setGroup(g);
			toSave.add(c);

			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("mi30Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("mi30Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("mi31Workout"));
			c.getWorkoutList().add(workouts.get("hi1Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("mi31Workout"));
			c.getWorkoutList().add(workouts.get("hi1Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			// mi32Workout works 10 + 32 % 3 = 12 minutes per round, and mi34 works 11; hi22 works
			// 3 + 22 % 3 = 4 minutes per round.
			c.getWorkoutList().add(workouts.get("mi32Workout"));
			c.getWorkoutList().add(workouts.get("hi3Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("mi32Workout"));
			c.getWorkoutList().add(workouts.get("hi3Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("hi6Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("hi6Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("mi33Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("mi33Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("mi16Workout"));
			c.getWorkoutList().add(workouts.get("hi22Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("mi16Workout"));
			c.getWorkoutList().add(workouts.get("hi22Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("mi34Workout"));
			c.getWorkoutList().add(workouts.get("hi11Workout"));
			c.getWorkoutList().add(workouts.get("rd2Workout"));
			c.getWorkoutList().add(workouts.get("mi34Workout"));
			c.getWorkoutList().add(workouts.get("hi11Workout"));
		
		// returning from rehab I
    	g = new WorkoutCycleGroup();
    	// 18 entries using only rd1 and mi workouts: three rd1, then mi30, mi35, mi37 and mi3,
    	// each twice with rd1 in between.
    	g.setName(rb.getString("returningFromRehabI"));
    	g.setLockDelete(true);
    	g.setLockEdit(true);
    	g.setGroup(mesocyclesGroup);
    	toSave.add(g);

			c = new WorkoutCycle();
			c.setName(rb.getString("option1"));
			c.setLockDelete(true);
			c.setLockEdit(true);
			c.setGroup(g);
			toSave.add(c);

			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi30Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi30Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi35Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi35Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi37Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi37Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi3Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi3Workout"));

		// returning from rehab II
    	g = new WorkoutCycleGroup();
    	// 28 entries. mi64Workout works 10 + 64 % 3 = 11 minutes per round (42 minutes), mi65
    	// works 12 (44 minutes), and hi8 works 3 + 8 % 3 = 5 (38 minutes).
    	g.setName(rb.getString("returningFromRehabII"));
    	g.setLockDelete(true);
    	g.setLockEdit(true);
    	g.setGroup(mesocyclesGroup);
    	toSave.add(g);

			c = new WorkoutCycle();
			c.setName(rb.getString("option1"));
			c.setLockDelete(true);
			c.setLockEdit(true);
			c.setGroup(g);
			toSave.add(c);

			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi64Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi64Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi31Workout"));
			c.getWorkoutList().add(workouts.get("hi1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi31Workout"));
			c.getWorkoutList().add(workouts.get("hi1Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi65Workout"));
			c.getWorkoutList().add(workouts.get("hi3Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi65Workout"));
			c.getWorkoutList().add(workouts.get("hi3Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi33Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi33Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi3Workout"));
			c.getWorkoutList().add(workouts.get("hi8Workout"));
			c.getWorkoutList().add(workouts.get("rd1Workout"));
			c.getWorkoutList().add(workouts.get("mi3Workout"));
			c.getWorkoutList().add(workouts.get("hi8Workout"));
    }

  // Builds all default entities in order, then saves them in one pass.
  public void addDefaultItems(ODatabaseObjectTx db) {
	  // Stores the handle in the field. Inside this method the name db refers to the parameter, so
	  // the save loop below uses the argument directly.
	  this.db = db;
	  // These five calls must stay in this order. Zones must exist before addWorkouts indexes
	  // them, and workouts must exist before either cycle builder looks up keys. On an empty map
	  // every lookup returns null. Calling the admin builder first puts the trainer at index 0 of
	  // toSave.
	  addAdminSecurityProfile_and_Preferences();
	  addTrainingZones();
	  addWorkouts();
	  // Running microcycles before mesocycles only decides which tree is saved first; neither
	  // builder reads what the other creates.
	  addMicrocycles();
	  addMesocycles();
	  // Saves the collected objects one at a time, in list order. If a save call throws, the loop
	  // stops there and the later entries in toSave are not reached by this method.
	  for (Object obj: toSave)
		  db.save(obj);
  }
}
