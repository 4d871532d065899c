/*
 * Stores, finds and removes number blocks in the tbl_block table through the db handle of
 * BlockDatabaseHelper, and decides whether a caller's prefix and number should be blocked. Each
 * method first normalizes the prefix and number by removing whitespace and then every non-word
 * character, so "+45" and "45" are stored and compared alike. Insert, delete and the block check
 * all go through isInBlockDb. A missing db handle yields -1, false or an empty list.
 */
package com.calldorado.android.blocking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calldorado.android.CalldoradoLogger;

import java.util.ArrayList;
import java.util.List;

public class BlockDbHandler extends BlockDatabaseHelper {

    public BlockDbHandler(Context context) {
        super(context);
    }




    /**
     * Removes a block from the database
     *
     * @param block to remove from db
     * @return the number of rows deleted from db. Otherwise -1.
     */
    public final int deleteBlock(BlockObject block) {

        // Deletes only after confirming the row exists, so a null block, a block lacking a prefix
        // or number, or one not stored returns -1 rather than 0.
        if (isInBlockDb(block)) {
            String prefix = null, phoneNo = null;

            if (block != null) {

                // Example: prefix "+45" becomes "45" and number "12 34-56" becomes "123456", the
                // same form insertBlock stores.
                if (block.getPrefix() != null) {
                    prefix = block.getPrefix().replaceAll("\\s+", "");
                    prefix = prefix.replaceAll("\\W+", "");
                }
                if (block.getNumber() != null) {
                    phoneNo = block.getNumber().replaceAll("\\s+", "");
                    phoneNo = phoneNo.replaceAll("\\W+", "");
                }

                if (prefix == null || phoneNo == null) {
                    return -1;
                }

            }

            String whereClause = "block_prefix=? AND block_phoneno=?";
            if (db != null) {
                // Returns the deleted row count from SQLiteDatabase.delete; a row must match on
                // both normalized columns.
                return db.delete("tbl_block", whereClause, new String[]{prefix, phoneNo});
            }

        }

        return -1;
    }


    /**
     * Checks if a block is in DB
     *
     * @param blockObject The object to check
     * @return true if present in Db, false otherwise
     */
    public final boolean isInBlockDb(BlockObject blockObject) {

        String prefix = null, phoneNo = null;

        if (blockObject != null) {

            if (blockObject.getPrefix() != null) {
                prefix = blockObject.getPrefix().replaceAll("\\s+", "");
                prefix = prefix.replaceAll("\\W+", "");
            }
            if (blockObject.getNumber() != null) {
                phoneNo = blockObject.getNumber().replaceAll("\\s+", "");
                phoneNo = phoneNo.replaceAll("\\W+", "");
            }
        }

        // Both parts are required; a block with either one null is reported as absent.
        if(prefix != null && phoneNo != null) {
            try {
                CalldoradoLogger.log("BlockDbHandler", "isDataAlreadyInBlockDb()      cleanNumber = " + phoneNo + ",      cleanPrefix = " + prefix);

                String selectQuery = "Select * from tbl_block where block_prefix=? AND block_phoneno=?";

                if (db != null) {
                    // Any row with this prefix and number counts as present; the cursor is closed
                    // on both branches before returning.
                    Cursor cursor = db.rawQuery(selectQuery, new String[]{prefix, phoneNo});

                    if (cursor.getCount() > 0) {
                        cursor.close();
                        return true;
                    } else {
                        cursor.close();
                        return false;
                    }
                }
            } catch (Exception e) {
                // Do nothing
            }
        }

        return false;
    }


    /**
     * Inserts block into database
     *
     * @param block the block to insert into database
     * @return id of block in db. Otherwise -1.
     */
    public final long insertBlock(BlockObject block) {
        // Insertion is skipped when the same normalized prefix and number already exist, so a
        // duplicate returns -1 instead of adding a second row.
        if(!isInBlockDb(block)) {

            ContentValues initialValues = new ContentValues();

            String prefix = null, phoneNo = null;

            if (block != null) {
                if (block.getPrefix() != null) {
                    prefix = block.getPrefix().replaceAll("\\s+", "");
                    prefix = prefix.replaceAll("\\W+", "");
                }
                if (block.getNumber() != null) {
                    phoneNo = block.getNumber().replaceAll("\\s+", "");
                    phoneNo = phoneNo.replaceAll("\\W+", "");
                }
                if (prefix == null || phoneNo == null) {
                    return -1;
                }
            }

            // Prefix and number are saved normalized, while the type and contact name are saved as
            // given.
            initialValues.put("block_prefix", prefix);
            initialValues.put("block_phoneno", phoneNo);
            initialValues.put("block_type", block.getType());
            initialValues.put("contact_name", block.getName());
            if (db != null) {
                // Returns the new row id from SQLiteDatabase.insert, which is itself -1 when the
                // insert fails.
                return db.insert("tbl_block", null, initialValues);
            }
        }
        return -1;
    }



    /**
     * Checks whether we should block number
     *
     * @param prefix string
     * @param telNum string
     * @return true if we should block, false otherwise
     */
    public final boolean shouldBlockNumber(String prefix, String telNum) {
        Cursor cursor = null;
        try {
            // The type and name given here do not affect the exact match, because isInBlockDb
            // compares only prefix and number.
            BlockObject dataToBeChecked = new BlockObject(prefix, telNum, 4, null);


            if (isInBlockDb(dataToBeChecked)) {
                CalldoradoLogger.log("BlockDbHandler", "shouldBlockNumber =  true as number already in DB");
                return true;

            } else {
                if (db != null) {
                    cursor = db.query("tbl_block", new String[]{"block_prefix", "block_phoneno", "block_type", "contact_name"}, null, null, null, null, null);
                }

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        BlockObject blockItem = new BlockObject();

                        // Type 3 entries block every number starting with the stored digits
                        if (prefix != null && prefix.replaceAll("\\s+", "").replaceAll("\\W+", "").equals(cursor.getString(0)) && 3 == cursor.getInt(2)) {
                            // Example: a type 3 row with prefix "45" and number "1234" blocks a
                            // call from "+45" with number "12 34 56 78", since "12345678" starts
                            // with "1234". Rows of any other type block only through the exact
                            // match above.
                            if (telNum != null && telNum.replaceAll("\\s+", "").replaceAll("\\W+", "").startsWith(cursor.getString(1))) {
                                CalldoradoLogger.log("BlockDbHandler", "shouldBlockNumber = true as number is part of a prefix block" +"     prefix = " + cursor.getString(1));
                                return true;
                            }
                        }
                    }
                }
                CalldoradoLogger.log("BlockDbHandler", "shouldBlockNumber = false");
            }

        } catch (Exception e) {
            // Do nothing
        }
        // Reached when no rule matched, when the db handle is missing, or when an exception was
        // caught.
        return false;
    }


    /**
     * Returns a list with all the blocked numbers
     *
     * @return list with all the blocked numbers
     */
    public final List<BlockObject> getBlockedNumbers2() {

        // Each row becomes one BlockObject, read in column order prefix, number, type, name. The
        // list is empty when the handle is null or the table has no rows.
        List<BlockObject> list2 = new ArrayList<>();

        Cursor cursor = null;
        if (db != null) {
            cursor = db.query("tbl_block", new String[]{"block_prefix", "block_phoneno", "block_type", "contact_name"}, null, null, null, null, null);
        }


        if (cursor != null) {

            while (cursor.moveToNext()) {
                BlockObject blockItem = new BlockObject();
                CalldoradoLogger.log("BlockDbHandler", "getBlockedNumbers()   prefix = " + cursor.getString(0)
                        + ",     phoneno = " + cursor.getString(1)
                        + ",       blockType = " + cursor.getInt(2)
                        + ",      Contact Name= " + cursor.getString(3));
                blockItem.setPrefix(cursor.getString(0));
                blockItem.setNumber(cursor.getString(1));
                blockItem.setType(cursor.getInt(2));
                blockItem.setName(cursor.getString(3));
                list2.add(blockItem);
            }
        }
        return list2;
    }
}
