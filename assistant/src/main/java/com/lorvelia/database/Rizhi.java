/*
 * Column names and CREATE statement for the rizhi table of saved log entries. RzhiDB reads and
 * writes rows through these constants.
 */
package com.lorvelia.database;

import android.provider.BaseColumns;

public class Rizhi implements BaseColumns
{
    public static final String TABLE_NAME = "rizhi";

    public static final String TID = "tid";
    public static final String TYPENAME = "typename";
    public static final String AUTHOR = "author";
    public static final String AUTHORID = "authorid";
    public static final String VIEWS = "views";
    public static final String SUBJECT = "subject";
    public static final String REPLIES = "replies";
    public static final String TOTALPAGE = "totalpage";
    public static final String DATELINE = "dateline";
    public static final String AVATAR = "avatar";
    public static final String LASTPOST="lastpost";
    /**
     * Holds the column name "type". RzhiDB uses it to separate lists that share one user.
     */
    public static final String TPYE = "type";

    public static final String CILENT_USERID = "cilentuserid";
    /**
     * The primary key is (tid, cilentuserid) without type. The same tid saved for the same user
     * under a second type conflicts, and the insert returns -1.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME +
            "(" + TID + " varchar not null," + AUTHOR + " varchar," + AUTHORID + " varchar," + TYPENAME + " varchar," + SUBJECT
            + " varchar," + VIEWS + " varchar," + REPLIES + " varchar," + DATELINE + " varchar," + TOTALPAGE + " varchar," + AVATAR+" varchar,"
            +TPYE+" varchar,"+ LASTPOST+" varchar,"
            + CILENT_USERID + " varchar not null ,constraint pk_rizhi primary key( "+TID+","+CILENT_USERID+"))";


}
