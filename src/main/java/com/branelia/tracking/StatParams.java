/*
 * Holds the string names and values used to build tracking records and the device-info query. The
 * keys go into the per-event maps that StatReporter.serializeParams joins, and the action values
 * become the type segment in StatReporter.buildTrackingUrl. Every field is public, static and not
 * final, so an assignment anywhere changes what every later record carries.
 */
package com.branelia.tracking;

public class StatParams {
	/**
	 * Prefix for the device-info request; reportDeviceInfo appends its query string directly, so
	 * it must end with "?".
	 */
	public static  String baseUrl = "http://stats.example/appsta.js?";
	/**
	 * Query parameter names for reportDeviceInfo, appended in this order up to isupdate, which
	 * closes the signed part; sver and sig are added after the signature is computed.
	 */
	public static  String dataTypeKey = "datatype";
	public static  String osKey = "os";
	public static  String versionKey = "vr";
	public static  String pbKey = "pb";
	public static  String userKey = "userkey";
	public static  String userAgentKey = "ua";
	public static  String pushIdKey = "pushid";
	public static  String sessionKey = "session";
	public static  String isUpdateKey = "isupdate";
	public static  String sdkVersionKey = "sver";
	public static  String signatureKey = "sig";
	/**
	 * Keys ac1 to ac82 follow one pattern: "ac" followed by the number in the field name.
	 */
	public static  String actionParam1 = "ac1";
	public static  String actionParam2 = "ac2";
	public static  String actionParam3 = "ac3";
	public static  String actionParam4 = "ac4";
	public static  String actionParam5 = "ac5";
	public static  String actionParam6 = "ac6";
	public static  String actionParam7 = "ac7";
	public static  String actionParam8 = "ac8";
	public static  String actionParam9 = "ac9";
	public static  String actionParam10 = "ac10";
	public static  String actionParam11 = "ac11";
	public static  String actionParam12 = "ac12";
	public static  String actionParam13 = "ac13";
	public static  String actionParam14 = "ac14";
	public static  String actionParam15 = "ac15";
	public static  String actionParam16 = "ac16";
	public static  String actionParam17 = "ac17";
	public static  String actionParam18 = "ac18";
	public static  String actionParam19 = "ac19";
	public static  String actionParam20 = "ac20";
	public static  String actionParam21 = "ac21";
	public static  String actionParam22 = "ac22";
	public static  String actionParam23 = "ac23";
	public static  String actionParam24 = "ac24";
	public static  String actionParam25 = "ac25";
	public static  String actionParam26 = "ac26";
	public static  String actionParam27 = "ac27";
	public static  String actionParam28 = "ac28";
	public static  String actionParam29 = "ac29";
	public static  String actionParam30 = "ac30";
	public static  String actionParam31 = "ac31";
	public static  String actionParam32 = "ac32";
	public static  String actionParam33 = "ac33";
	public static  String actionParam34 = "ac34";
	public static  String actionParam35 = "ac35";
	public static  String actionParam36 = "ac36";
	public static  String actionParam37 = "ac37";
	public static  String actionParam38 = "ac38";
	public static  String actionParam39 = "ac39";
	public static  String actionParam40 = "ac40";
	public static  String actionParam41 = "ac41";
	public static  String actionParam42 = "ac42";
	public static  String actionParam43 = "ac43";
	public static  String actionParam44 = "ac44";
	public static  String actionParam45 = "ac45";
	public static  String actionParam46 = "ac46";
	public static  String actionParam47 = "ac47";
	public static  String actionParam48 = "ac48";
	public static  String actionParam49 = "ac49";
	public static  String actionParam50 = "ac50";
	public static  String actionParam51 = "ac51";
	public static  String actionParam52 = "ac52";
	public static  String actionParam53 = "ac53";
	public static  String actionParam54 = "ac54";
	public static  String actionParam55 = "ac55";
	public static  String actionParam56 = "ac56";
	public static  String actionParam57 = "ac57";
	public static  String actionParam58 = "ac58";
	public static  String actionParam59 = "ac59";
	public static  String actionParam60 = "ac60";
	public static  String actionParam61 = "ac61";
	public static  String actionParam62 = "ac62";
	public static  String actionParam63 = "ac63";
	public static  String actionParam64 = "ac64";
	public static  String actionParam65 = "ac65";
	public static  String actionParam66 = "ac66";
	public static  String actionParam67 = "ac67";
	public static  String actionParam68 = "ac68";
	public static  String actionParam69 = "ac69";
	public static  String actionParam70 = "ac70";
	public static  String actionParam71 = "ac71";
	public static  String actionParam72 = "ac72";
	public static  String actionParam73 = "ac73";
	public static  String actionParam74 = "ac74";
	public static  String actionParam75 = "ac75";
	public static  String actionParam76 = "ac76";
	public static  String actionParam77 = "ac77";
	public static  String actionParam78 = "ac78";
	public static  String actionParam79 = "ac79";
	public static  String actionParam80 = "ac80";
	public static  String actionParam81 = "ac81";
	public static  String actionParam82 = "ac82";
	/**
	 * Values used as the type segment of a record: "in" for the launch record sent by the location
	 * tasks, "end" by reportExit, "action" by reportAction and reportClick, and the rest by the
	 * report method that matches each one.
	 */
	public static  String actionIn = "in";
	public static  String actionEnd = "end";
	public static  String actionKey = "action";
	public static  String actionLogin = "login";
	public static  String actionClearData = "clearData";
	public static  String actionShare = "share";
	public static  String actionSearch = "search";
	public static  String actionBuy = "buy";
	public static  String actionPushAccess = "pushaccess";
	public static  String actionOpenPush = "openpush";
	/**
	 * Further type segments: "page" for reportPage, "kv" for reportKvEvent, "v" for
	 * reportVideoPlay and "yv" for reportSpeak.
	 */
	public static  String pageKey = "page";
	public static  String kvActionKey = "kv";
	public static  String valueActionKey = "v";
	public static  String yvActionKey = "yv";
	/**
	 * Several keys share one value, such as "type", "id", "dur", "ref" and "title"; each report
	 * method puts at most one key of a shared value into its map, because a second put with the
	 * same value would replace the first.
	 */
	public static  String locationTypeKey = "type";
	/**
	 * Filled for the launch record: status is "on" or "off", mny holds the current user's
	 * guaMoney, and loc holds the trimmed city, or "" when the timeout sends.
	 */
	public static  String statusKey = "status";
	public static  String moneyKey = "mny";
	public static  String locationKey = "loc";
	/**
	 * Whole seconds since sessionStartTime, written by reportExit.
	 */
	public static  String durationKey = "dur";
	public static  String actionTypeKey = "type";
	/**
	 * Added by reportAction only when its ct argument is non-empty.
	 */
	public static  String clickTypeKey = "ct";
	public static  String loginTypeKey = "type";
	/**
	 * Login account with "@" replaced by "mail", or "" when no current user is set.
	 */
	public static  String accountKey = "acnt";
	public static  String shareTypeKey = "type";
	public static  String shareContentKey = "ctn";
	/**
	 * reportSearch writes currentKeyword under key and its own type argument under num.
	 */
	public static  String searchKey = "key";
	public static  String searchNumKey = "num";
	/**
	 * buyIdKey, pageIdKey, playIdKey, playbackIdKey and speakIdKey all carry "id"; the type
	 * segment of the record tells them apart.
	 */
	public static  String buyIdKey = "id";
	public static  String pushTitleKey = "title";
	public static  String openPushTitleKey = "title";
	public static  String pageIdKey = "id";
	public static  String pageRefKey = "ref";
	public static  String playIdKey = "id";
	/**
	 * Keys for reportKvEvent, each holding one of its string arguments as given.
	 */
	public static  String layerKey = "ly";
	public static  String topLayerKey = "tly";
	public static  String djKey = "dj";
	public static  String zoomKey = "zm";
	public static  String answerNumKey = "anum";
	public static  String questionNumKey = "qnum";
	public static  String scoreNumKey = "snum";
	public static  String playbackIdKey = "id";
	public static  String videoDurationKey = "dur";
	public static  String adDurationKey = "adur";
	public static  String playNumKey = "pnum";
	public static  String playRefKey = "ref";
	public static  String speakIdKey = "id";
	public static  String homeKey = "home";
	public static  String recordKey = "rcd";
	public static  String searchPageKey = "srh";
	public static  String mooreHomePageKey = "moore";
	public static  String mooreHomeResultKey = "mooreres";
	public static  String purchaseKey = "prch";
	public static  String coinShortageKey = "gbbz";
	public static  String goodListPageKey = "goods";
	public static  String collectKey = "clt";
	public static  String stateKey = "st";
	public static  String otherHomeKey = "ohome";
	public static  String startPage = "start";
	public static  String continueStudyClick = "cstudy";
	public static  String exitStudyClick = "estudy";
	/**
	 * reportPage treats this value in id or ref as a reason to send; a ref of "other" marks that
	 * there is no previous page.
	 */
	public static  String otherValue = "other";
	public static  String wordKey = "wd";
	public static  String ypKey = "ypk";
	public static  String dateKey = "dt";
	public static  String vipKey = "vip";
	public static  String wsxxKey = "wsxx";
	public static  String watchKey = "watch";
	public static  String speakKey = "speak";
	public static  String signInKey = "qd";
	public static  String downloadKey = "dl";
}
