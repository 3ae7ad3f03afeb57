package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps saved games in the record store "10x10saves". Each record holds an int game id, then a UTF
 * name, then the board bytes. The class is its own filter, matching on recordName, and its own
 * comparator, ordering by game id.
 */
public final class SaveStore implements RecordFilter, RecordComparator {

    // default value
    private RecordStore rs = null;

    /**
     * Creates a new instance of SaveStore
     */
    public SaveStore() {
        try {
            // True creates the store if it is absent. If opening fails, rs stays null.
            rs = RecordStore.openRecordStore("10x10saves", true);
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Accepts a record only when its stored name equals recordName. A null recordName rejects
     * every record. A record too short to hold a name leaves title null and is rejected.
     */
    public boolean matches(byte[] candidate) throws IllegalArgumentException {
        if (recordName == null)
            return false;
        // Wrap the byte[] into a DataInputStream so 
        // that data may be read from it.

        ByteArrayInputStream bais = new ByteArrayInputStream(candidate);
        DataInputStream in = new DataInputStream(bais);

        int gameId = 0;
        /*
         * The game id (as an integer) is stored as the first
         * four bytes of the record, followed by the save name.
         */
        String title = null;
        try {
            gameId = in.readInt();
            title = in.readUTF();
        } catch (EOFException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }

        // must return false so selected record will NOT be in the enumeration
        // must return true so selected record WILL BE in the enumeration
        return (recordName.equals(title));
    }

    /**
     * Copies the board bytes into data and returns the game id. If no record has this name,
     * findRecordId gives -1, getRecord throws, the exception is caught and 0 is returned.
     */
    public int readRecord(String name, byte[] data) {

        int id = 0;

        try {

            // get the record with the given name
            int recID = findRecordId(name);
            byte recordData[] = rs.getRecord(recID);

            // ByteArrayInputStream/DataInputStream read the raw DB info.
            ByteArrayInputStream bas = new ByteArrayInputStream(recordData);
            DataInputStream ins = new DataInputStream(bas);

            // Read in the integer id. 
            id = ins.readInt();

            // Read length of string, then string
            ins.readUTF();

            // Read the board data.
            ins.read(data);

        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }

        return id;
    }

    /**
     * this method saves the record to database
     * @param id int the game id
     * @param name String the name of the saved game
     * @param boardData byte[] the current status of the puzzle board
     */
    public void writeRecord(int id, String name, byte[] boardData) {
        // game id, name and board as byte array

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Write out an int for the game id
            dos.writeInt(id);
            // Write length of string, then string
            dos.writeUTF(name);
            // Write board data
            dos.write(boardData);

        } catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        // The bytes are built once and used for either the add or the overwrite.
        byte[] data = baos.toByteArray();

        try {
            // Saving under an existing name replaces that record, so names stay unique.
            int recordId = findRecordId(name);
            // no record with this name yet
            if (recordId == -1) {
                // add a new record
                rs.addRecord(data, 0, data.length);
            } else {
                // record found, overwrite it
                rs.setRecord(recordId, data, 0, data.length);
            }
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Orders records by their leading int game id, ascending. A record shorter than four bytes
     * counts as id 0.
     */
    public int compare(byte[] left, byte[] right) {
        ByteArrayInputStream bais1 = new ByteArrayInputStream(left);
        DataInputStream in1 = new DataInputStream(bais1);

        ByteArrayInputStream bais2 = new ByteArrayInputStream(right);
        DataInputStream in2 = new DataInputStream(bais2);

        int leftId = 0;
        int rightId = 0;

        /*
         * Assume the following stored structure, by which
         * level id (as an integer) is stored 
         * as the first four bytes of the record.
         */
        try {
            leftId = in1.readInt();
            rightId = in2.readInt();
        } catch (EOFException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }

        if (leftId < rightId) {
            return RecordComparator.PRECEDES;
        } else if (leftId > rightId) {
            return RecordComparator.FOLLOWS;
        } else {
            return RecordComparator.EQUIVALENT;
        }
    }
    /**
     * this method finds the id of the record with the given name
     * @param searchName String
     * @return record id int, -1 if not found
     */
    private int findRecordId(String searchName) {
        // Returns the last matching id, or -1 when none matches. Because writeRecord keeps names
        // unique, at most one record matches.
        int recId = -1;
        try {

            // Must be set before enumerateRecords, because matches() reads it. The field is
            // static, so every SaveStore instance shares it.
            recordName = searchName;
            // use filter/comparator just to enumerate
            RecordEnumeration re = rs.enumerateRecords(this, this, true);

            while (re.hasNextElement()) {
                recId = re.nextRecordId();
            }
            re.destroy();
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        return recId;
    }
    public static String recordName = null;

    /**
     * Appends saves in game-id order, each name prefixed with one space. LoadMenu relies on that
     * leading space to tell saves apart from other entries.
     */
    public void listRecords(List optionsList) {
        try {
            // use comparator just to enumerate in order

            RecordEnumeration re = rs.enumerateRecords(null, this, true);

            // Present the user the list of stored records from which to pick. 
            while (re.hasNextElement()) {

                int recId = re.nextRecordId();
                ByteArrayInputStream bas = new ByteArrayInputStream(rs.getRecord(recId));

                DataInputStream ins = new DataInputStream(bas);

                /*
                 * Read the game id and the save name.
                 */
                try {
                    int id = ins.readInt();
                    String name = ins.readUTF();

                    optionsList.append(" " + name, null);
                    System.out.println(name + " = " + id);
                } catch (EOFException ex) {
                    System.out.println(ex);
                    ex.printStackTrace();
                }
            }
            re.destroy();
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
    }
}
