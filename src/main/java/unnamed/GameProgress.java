/*
 * Keeps a level number, a five-digit code and a score in one record of a device record store, and
 * checks an entered number against a code. The constructor opens the store and either reads record
 * 1 or generates a code and writes the first record. Each setter then rewrites the whole record
 * through save. load and save must use the same field order: three ints, level, code, then score.
 * checkCode is static and uses only its arguments.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameProgress {
	
	private RecordStore store = null; 
	public int 	
		level = 1,
		code = 0,
		score = 0;
	
	public GameProgress() {
		try {
			store = RecordStore.openRecordStore("10x10maxlevel", true);
			if (store.getNumRecords() > 0)
				load();
			else {
				// Yields 10000 to 99999, since the absolute remainder is at most 89999. A code
				// ending in 3 is raised by one, so 12343 becomes 12344 and 99993 becomes 99994,
				// still five digits.
				code = 10000 + Math.abs(new Random().nextInt() % 90000);
				if (code % 10 == 3)
					code++;
				save(); 
			}
		} catch (RecordStoreException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}
	}

	private void load() {
		try {
			if (store.getNumRecords() > 0) {
				ByteArrayInputStream bais = new ByteArrayInputStream(store.getRecord(1));
				DataInputStream in = new DataInputStream(bais);
				level = in.readInt();
				code = in.readInt();
				score = in.readInt();
			}
		} catch (RecordStoreException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		} catch (IOException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}
	}
	
	public final void setLevel(int m) {
		level = m;
		save();
	}

	public final void setScore(int s) {
		score = s;
		save();
	}
	
	private void save() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 				
        DataOutputStream out = new DataOutputStream(baos);
        byte[] bytes;
		try {
			out.writeInt(level);
			out.writeInt(code);
			out.writeInt(score);
		} catch (IOException e) {
			System.out.println(e);
			e.printStackTrace();
		}
		bytes = baos.toByteArray();
		try {
			// The first addRecord is taken to produce record id 1, which every later save
			// overwrites and load reads.
			if (store.getNumRecords() == 0)
				store.addRecord(bytes, 0, bytes.length);
			else 
				store.setRecord(1, bytes, 0, bytes.length);
		} catch (RecordStoreException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}
	}

	private static void incrementRow(int img[][], int i) {
		for (int j = 0; j < 10; j++) {
			img[i][j]++;
		}
	}

	// Maps each digit of num (lowest first) through the table row for its position.
	public static boolean checkCode(int rightCode, int num) {
		int img[][] = {{0, 1, 7, 2, 6, 5, 3, 8, 9, 4}, {8, 0, 6, 2, 5, 1, 7, 9, 4, 3}, {7, 6, 0, 5, 1, 9, 2, 4, 8, 3},
				{4, 2, 3, 6, 8, -1, 0, 1, 7, 5}, {3, 1, 8, 4, 6, 0, 2, 5, 7, 9}};
		incrementRow(img, 3);
		int userEnterCode = 0, digit, j = 0;
		while (num > 0) {
			digit = Math.abs(num % 10);
			// Each step shifts the earlier result one place left, so digit order reverses: num 12
			// gives img[0][2] = 7, then 70 + img[1][1] = 70. A num above five digits would index
			// past the last row and throw; num of zero or less compares 0.
			userEnterCode = userEnterCode * 10 + img[j][digit];
			j++;
			num /= 10;
		}
		if (userEnterCode == rightCode)
			return true;
		else
			return false;
	}	
	
}
