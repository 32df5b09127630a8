/*
 * Holds the string constants for the statistics feature. The base address comes first, then
 * query-parameter names, action names, content keys and ID values. JhManager joins these names
 * into the request query and the '#'- and '$'-separated record text. Every field is public static
 * but not final, so any code can reassign one at runtime.
 */
package com.branelia.jhstatistics;

public class JhConstant {

    /**
     * Ends in '?', so JhManager.submit appends its key=value pairs straight after it with no
     * further separator.
     */
    public static String URL = "http://stats.example/appsta.js?";

    /**
     * DATATYPE through UPDATE are the keys submit writes, in that order, and all of them fall
     * inside the text passed to getSig.
     */
    public static String DATATYPE = "datatype";
    public static String OS = "os";
    public static String VR = "vr";
    public static String PB = "pb";
    public static String USERKEY = "userkey";
    public static String UA = "ua";
    public static String PUSHID = "pushid";
    public static String SESSION = "session";
    /**
     * The field name differs from its key "isupdate". Its value comes from
     * AppEnvironment.ISUPDATE, and it is the last key covered by the signature.
     */
    public static String UPDATE = "isupdate";
    /**
     * SVER and SIG are appended after the signature is computed, so neither is part of the signed
     * text.
     */
    public static String SVER = "sver";
    public static String SIG = "sig";

    /**
     * Each ACTIONn constant holds "ac" followed by the same number n, from ac1 to ac41.
     */
    public static String ACTION1 = "ac1";
    public static String ACTION2 = "ac2";
    public static String ACTION3 = "ac3";
    public static String ACTION4 = "ac4";
    public static String ACTION5 = "ac5";
    public static String ACTION6 = "ac6";
    public static String ACTION7 = "ac7";
    public static String ACTION8 = "ac8";
    public static String ACTION9 = "ac9";
    public static String ACTION10 = "ac10";
    public static String ACTION11 = "ac11";
    public static String ACTION12 = "ac12";
    public static String ACTION13 = "ac13";
    public static String ACTION14 = "ac14";
    public static String ACTION15 = "ac15";
    public static String ACTION16 = "ac16";
    public static String ACTION17 = "ac17";
    public static String ACTION18 = "ac18";
    public static String ACTION19 = "ac19";
    public static String ACTION20 = "ac20";
    public static String ACTION21 = "ac21";
    public static String ACTION22 = "ac22";
    public static String ACTION23 = "ac23";
    public static String ACTION24 = "ac24";
    public static String ACTION25 = "ac25";
    public static String ACTION26 = "ac26";
    public static String ACTION27 = "ac27";
    public static String ACTION28 = "ac28";
    public static String ACTION29 = "ac29";
    public static String ACTION30 = "ac30";
    public static String ACTION31 = "ac31";
    public static String ACTION32 = "ac32";
    public static String ACTION33 = "ac33";
    public static String ACTION34 = "ac34";
    public static String ACTION35 = "ac35";
    public static String ACTION36 = "ac36";
    public static String ACTION37 = "ac37";
    public static String ACTION38 = "ac38";
    public static String ACTION39 = "ac39";
    public static String ACTION40 = "ac40";
    public static String ACTION41 = "ac41";

    /**
     * These go into the third '#'-separated field of a record built by getSession. Each one names
     * the jh method that uses it, for example OP_ACTION_IN for jhIn.
     */
    public static String OP_ACTION_IN = "in";
    public static String OP_ACTION_END = "end";
    public static String OP_ACTION_ACTION = "action";
    public static String OP_ACTION_LOGIN = "login";
    public static String OP_ACTION_SHARE = "share";
    public static String OP_ACTION_SEARCH = "search";
    public static String OP_ACTION_BUY = "buy";
    public static String OP_ACTION_PUSHACCESS = "pushaccess";
    public static String OP_ACTION_OPENPUSH = "openpush";
    public static String OP_ACTION_PAGE = "page";
    public static String OP_ACTION_KV = "kv";
    public static String OP_ACTION_V = "v";

    /**
     * Several content keys share one string, such as "type", "id", "title", "ref" and "dur". They
     * do not collide because each jh method fills its own map with the keys of a single action.
     * For example, jhPage puts only id and ref.
     */
    public static String OP_CONTENT_IN_TYPE = "type";
    public static String OP_CONTENT_IN_STATUS = "status";
    public static String OP_CONTENT_IN_MNY = "mny";
    public static String OP_CONTENT_IN_LOC = "loc";
    /**
     * jhEnd uses this key for the session length in whole seconds, written with a trailing ".0".
     */
    public static String OP_CONTENT_END_DUR = "dur";
    public static String OP_CONTENT_ACTION_TYPE = "type";
    public static String OP_CONTENT_LOGIN_TYPE = "type";
    public static String OP_CONTENT_LOGIN_ACNT = "acnt";
    public static String OP_CONTENT_SHARE_TYPE = "type";
    public static String OP_CONTENT_SHARE_CTN = "ctn";
    public static String OP_CONTENT_SEARCH_KEY = "key";
    public static String OP_CONTENT_SEARCH_NUM = "num";
    public static String OP_CONTENT_BUY_ID = "id";
    public static String OP_CONTENT_PUSHACCESS_TITLE = "title";
    public static String OP_CONTENT_OPENPUSH_TITLE = "title";
    public static String OP_CONTENT_PAGE_ID = "id";
    public static String OP_CONTENT_PAGE_REF = "ref";
    public static String OP_CONTENT_KV_ID = "id";
    public static String OP_CONTENT_KV_LY = "ly";
    public static String OP_CONTENT_KV_TLY = "tly";
    public static String OP_CONTENT_KV_DJ = "dj";
    public static String OP_CONTENT_KV_ZM = "zm";
    public static String OP_CONTENT_KV_ANUM = "anum";
    public static String OP_CONTENT_KV_QNUM = "qnum";
    public static String OP_CONTENT_KV_SNUM = "snum";
    public static String OP_CONTENT_V_ID = "id";
    public static String OP_CONTENT_V_DUR = "dur";
    public static String OP_CONTENT_V_ADUR = "adur";
    public static String OP_CONTENT_V_PNUM = "pnum";
    public static String OP_CONTENT_V_REF = "ref";

    /**
     * ID1 to ID8 are plain strings. None of the shown methods reads them.
     */
    public static String ID1 = "home";
    public static String ID2 = "rcd";
    public static String ID3 = "srh";
    public static String ID4 = "prch";
    public static String ID5 = "clt";
    public static String ID6 = "st";
    public static String ID7 = "ohome";
    public static String ID8 = "other";

}
