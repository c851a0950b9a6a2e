/*
 * Keeps the whole aquarium state in fields, stores it as one record of a record store and advances
 * it one simulated day at a time. The constructor reads the record, or resets when there is none
 * or it cannot be read, then calls playDay until day catches up with the whole days elapsed since
 * setUpTime. Small mutators such as adjust, treat and changeChemistry change single values between
 * days, and save writes everything back. load and save must list the fields in the same order and
 * types. The per-fish arrays are indexed by slot, and only the first fishCount slots are aged each
 * day.
 */
package Dalvotia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.rms.RecordStore;

/**
 * The aquarium: water, settings and fish, saved in one record and played day by day.
 */
public class Aquarium {

    static final String storeName = "Dalvotia";
    /**
     * 86,400,000 ms; elapsed time divided by it gives the number of whole days to play.
     */
    static final long dayLength = 24L * 60 * 60 * 1000;
    static final int fishMax = 6;
    /**
     * Shared by every instance; roll draws all random events from it.
     */
    static Random random = new Random();

    int language = 1; //fr
    /**
     * day is the last day played, counted from setUpTime.
     */
    int day, selectedFish, pellet, waterLevel, oxygen;
    // Temperature, ph, gh and kh in hundredths, nitrites in thousandths and nitrates in hundredths
    // of mg/L
    int temperature, ph, gh, kh, ammonia, nitrites, nitrates;
    /**
     * bubbles is kept within 0..100 by changeBubbles; food is the running total from changeStat,
     * which the daily mood check divides by the first fish's age.
     */
    int bacteria, pump, light, bubbles, filter, heater, food;
    // 0 none, above 0 a problem to clear
    int illness, pollution, repair;
    // -1 dead, 0 water only, 1 fish arrived, 2 adults, 3 babies
    int fishLevel, fishCount;
    long setUpTime;   // moment of the set-up, day 0

    /**
     * Parallel per-fish arrays, one slot per fish; slot 0 is the only one whose health and mood
     * the daily step changes.
     */
    String[] fishName = new String[fishMax];
    int[] fishSize = new int[fishMax];
    int[] fishAge = new int[fishMax];
    int[] fishStress = new int[fishMax];
    int[] fishHealth = new int[fishMax];
    int[] fishMood = new int[fishMax];
    int[] fishDay = new int[fishMax];
    int[] fishWeight = new int[fishMax];

    /**
     * Loads the saved aquarium, or a new one, then plays the days since the last one played.
     */
    public Aquarium() {
        // Any failure, whether opening the store or reading a record too short for load, falls
        // back to a new aquarium.
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            // Record 1 is the only one used; save adds it when the store is empty and replaces it
            // afterwards.
            byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
            store.closeRecordStore();
            if (data == null) {
                reset();
            } else {
                load(new DataInputStream(new ByteArrayInputStream(data)));
            }
        } catch (Exception e) {
            System.err.println("KO Aquarium: " + e);
            reset();
        }
        // Whole days since the set-up, truncated: set up 3 days and 5 hours ago gives 3, so days 1
        // to 3 are played now. A clock behind setUpTime gives 0 or less and plays nothing.
        long today = (System.currentTimeMillis() - setUpTime) / dayLength;
        // Because day is saved, a loaded record only replays the days it has not played yet.
        while (day < today) {
            playDay();
        }
    }

    /**
     * Reads the fields in exactly the order and types save writes them; a change to one must be
     * made to both, or every later field is misread. A record cut short throws EOFException, which
     * the constructor catches.
     */
    private void load(DataInputStream in) throws Exception {
        setUpTime = in.readLong();
        language = in.readInt();
        day = in.readInt();
        selectedFish = in.readInt();
        pellet = in.readInt();
        waterLevel = in.readInt();
        oxygen = in.readInt();
        temperature = in.readInt();
        ph = in.readInt();
        gh = in.readInt();
        kh = in.readInt();
        ammonia = in.readInt();
        nitrites = in.readInt();
        nitrates = in.readInt();
        bacteria = in.readInt();
        pump = in.readInt();
        light = in.readInt();
        bubbles = in.readInt();
        filter = in.readInt();
        heater = in.readInt();
        food = in.readInt();
        illness = in.readInt();
        pollution = in.readInt();
        repair = in.readInt();
        fishLevel = in.readInt();
        fishCount = in.readInt();
        // All six slots are read, fish or not, because save writes all of them.
        for (int i = 0; i < fishMax; i++) {
            fishName[i] = in.readUTF();
            fishSize[i] = in.readInt();
            fishAge[i] = in.readInt();
            fishStress[i] = in.readInt();
            fishHealth[i] = in.readInt();
            fishMood[i] = in.readInt();
            fishDay[i] = in.readInt();
            fishWeight[i] = in.readInt();
        }
    }

    /**
     * Writes every field into the one record of the store.
     */
    public void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(setUpTime);
            out.writeInt(language);
            out.writeInt(day);
            out.writeInt(selectedFish);
            out.writeInt(pellet);
            out.writeInt(waterLevel);
            out.writeInt(oxygen);
            out.writeInt(temperature);
            out.writeInt(ph);
            out.writeInt(gh);
            out.writeInt(kh);
            out.writeInt(ammonia);
            out.writeInt(nitrites);
            out.writeInt(nitrates);
            out.writeInt(bacteria);
            out.writeInt(pump);
            out.writeInt(light);
            out.writeInt(bubbles);
            out.writeInt(filter);
            out.writeInt(heater);
            out.writeInt(food);
            out.writeInt(illness);
            out.writeInt(pollution);
            out.writeInt(repair);
            out.writeInt(fishLevel);
            out.writeInt(fishCount);
            for (int i = 0; i < fishMax; i++) {
                out.writeUTF(fishName[i]);
                out.writeInt(fishSize[i]);
                out.writeInt(fishAge[i]);
                out.writeInt(fishStress[i]);
                out.writeInt(fishHealth[i]);
                out.writeInt(fishMood[i]);
                out.writeInt(fishDay[i]);
                out.writeInt(fishWeight[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            // Replaces record 1 when it exists, otherwise adds it, so the store keeps a single
            // record.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // Failures are only logged; the caller is not told.
            System.err.println("KO Save: " + e);
        }
    }

    /**
     * A new aquarium set up now; the language is kept.
     */
    public void reset() {
        // Day 0 starts now, and the constructor's replay counts days from this moment. language is
        // not assigned, so it survives a reset.
        setUpTime = System.currentTimeMillis();
        day = 0;
        selectedFish = 0;
        pellet = 0;
        food = 0;
        illness = 0;
        pollution = 0;
        repair = 0;
        fishLevel = 0;
        fishCount = 0;
        // Water to balance before the fish come
        temperature = 2400;
        // Ammonia 10 is above the 5 that playDay requires before fish arrive, so the water must
        // settle first.
        ammonia = 10;
        bacteria = 20;
        bubbles = 0;
        ph = 700;
        gh = 400;
        kh = 400;
        nitrites = 0;
        nitrates = 0;
        pump = 50;
        light = 50;
        oxygen = 100;
        waterLevel = 100;
        filter = 9;
        heater = 21;
        for (int i = 0; i < fishMax; i++) {
            // Names default to Discus 1 to Discus 6 by slot.
            fishName[i] = "Discus " + (i + 1);
            fishSize[i] = 0;
            fishAge[i] = 0;
            fishStress[i] = 0;
            fishHealth[i] = 100;
            fishMood[i] = 100;
            fishDay[i] = 0;
            fishWeight[i] = 0;
        }
    }

    // value + delta, kept within 0..100
    public int adjust(int value, int delta) {
        // Example: adjust(95, 10) gives 100 and adjust(5, -10) gives 0.
        value += delta;
        if (value < 0) value = 0;
        else if (value > 100) value = 100;
        return value;
    }

    // Stat 0 is the food given so far
    public void changeStat(int stat, int amount) {
        // Other stat numbers are ignored.
        if (stat == 0) food += amount;
    }

    public void changeTemperature(int delta) {
        temperature += delta;
    }

    // Pure Water: half of the water changed
    public void cleanTank() {
        // Integer halving rounds down, so 1 becomes 0 and 7 becomes 3.
        ammonia /= 2;
        nitrites /= 2;
        nitrates /= 2;
    }

    // Mineral Water
    public void treat() {
        ph = 700;
        gh = 400;
        kh = 400;
    }

    public void changeChemistry(int delta) {
        // Each value is floored at 0 on its own: with delta -3, values 2, 10 and 0 become 0, 7 and
        // 0.
        ammonia = Math.max(0, ammonia + delta);
        nitrites = Math.max(0, nitrites + delta);
        nitrates = Math.max(0, nitrates + delta);
    }

    public void changeBubbles(int delta) {
        bubbles = adjust(bubbles, delta);
    }

    /**
     * One day of the aquarium: water, events, fish and stages.
     */
    private void playDay() {
        // The counter moves first, so fish arriving today get fishDay equal to the new day.
        day++;
        // bacteria is not changed here, so the same branch is taken on every replayed day. At 59,
        // three days add 6 to ammonia and 150 to nitrites; at 60 or more, nitrates gain 100 a day
        // while the other two fall toward 0.
        if (bacteria < 60) {
            ammonia += 2;
            nitrites += 50;
        } else {
            ammonia = Math.max(0, ammonia - 2);
            nitrites = Math.max(0, nitrites - 50);
            nitrates += 100;
        }

        // Random events at one chance in 5 or 10 each day; these flags are only set here and never
        // cleared in this method.
        if (roll(5)) pollution = 1;
        if (roll(10)) repair = 1;
        if (fishLevel > 0 && roll(10)) illness = 1;

        // Ages grow before the stage checks below, so a first fish aged 9 reaches 10 and moves to
        // stage 2 the same day.
        if (fishLevel > 0) {
            for (int i = 0; i < fishCount; i++) {
                fishAge[i]++;
                fishSize[i]++;
                fishWeight[i]++;
            }
            if (illness > 0 || pollution > 0) fishHealth[0] = adjust(fishHealth[0], -10);
            // Mood falls unless food per day of age is at least 3: food 20 with age 9 gives 20 /
            // 10 = 2, so mood drops by 10.
            if (food / (fishAge[0] + 1) < 3) fishMood[0] = adjust(fishMood[0], -10);
            // adjust stops health at 0, so a first fish at 10 with illness reaches exactly 0 and
            // ends the game; stage -1 then skips the fish block and every stage branch on later
            // days.
            if (fishHealth[0] <= 0) fishLevel = -1; // game over
        }

        if (fishLevel == 0) {
            // Fish arrive only from day 3 on, once ammonia is at most 5 and nitrites at most 99;
            // they fill slots 0 and 1.
            if (day >= 3 && ammonia <= 5 && nitrites <= 99) {
                fishLevel = 1;
                newFish(0, 2);
            }
        } else if (fishLevel == 1) {
            if (fishAge[0] >= 10) fishLevel = 2;
        } else if (fishLevel == 2) {
            if (fishAge[0] >= 20) {
                fishLevel = 3;
                // Babies fill the slots from fishCount up to fishMax, so with two adults, slots 2
                // to 5 arrive and fishCount becomes 6.
                newFish(fishCount, fishMax);
            }
        }
    }

    // Fish from slot first to slot last - 1 arrive today
    private void newFish(int first, int last) {
        // Only age, arrival day, health and mood are set; name, size, stress and weight keep their
        // slot's old values.
        for (int i = first; i < last; i++) {
            fishAge[i] = 0;
            fishDay[i] = day;
            fishHealth[i] = 100;
            fishMood[i] = 100;
        }
        // last becomes the count, so slots before first stay counted.
        fishCount = last;
    }

    // true one time in n
    private boolean roll(int n) {
        // The unsigned shift clears the sign bit, so the remainder lies in 0..n-1 and is never
        // negative; it is 0 in about one draw in n.
        return (random.nextInt() >>> 1) % n == 0;
    }
}
