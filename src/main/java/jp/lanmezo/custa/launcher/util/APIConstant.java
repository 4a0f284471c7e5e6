/*
 * Collects the server base URLs, endpoint paths and request parameter names that the network calls
 * share. Constants come in two forms. The first group of FUNC values are bare paths that a caller
 * must append to a base URL itself. The later group are complete URLs already joined to API_URL or
 * API_V2_URL.
 */
package jp.lanmezo.custa.launcher.util;

public class APIConstant {
    public static final String API_URL = "http://service.example";
    public static final String API_V2_URL = "http://service.example/v2";

    /**
     * These five are relative paths with no host, so using one alone gives no usable address.
     */
    public static final String FUNC_GCM_PUSH = "/api/pushregist";
    public static final String FUNC_CREATE_IMAGE_SESSION = "/gettyimageapi/createsession";
    public static final String FUNC_GET_IMAGE_SEARCH = "/gettyimageapi/searchforimages";
    public static final String FUNC_GET_IMAGE_DETAIL = "/gettyimageapi/getimagedetails";
    /**
     * Only this path goes under editorial rather than the image API prefix.
     */
    public static final String FUNC_GET_RANKING_NEWS = "/editorial/ranking";

    /**
     * Built from the v2 base, so it resolves to the v2 base URL followed by /creative/cates.
     */
    public static final String FUNC_GET_CATEGORY = API_V2_URL + "/creative/cates";
    public static final String FUNC_GET_KEYWORD = API_V2_URL + "/creative/keywords";
    /**
     * The ranking URL points at the same search path as FUNC_GET_IMAGE_SEARCH, so ranking and
     * search share one endpoint.
     */
    public static final String FUNC_GET_IMAGE_RANKING = API_URL + "/gettyimageapi/searchforimages";
    public static final String FUNC_GET_IMAGE_DETAILS = API_URL + "/gettyimageapi/getimagedetails";
    public static final String FUNC_GET_IMAGE_DOWNLOAD = API_URL + "/gettyimageapi/download";

    /**
     * These are the parameter names sent with requests, spelled exactly as the server reads them.
     */
    public static final String REQUEST_PARAM_KEY_FOR_DEVICE_ID = "deviceId";
    public static final String REQUEST_PARAM_KEY_FOR_REGISTRATION_ID = "registrationId";
    public static final String REQUEST_PARAM_KEY_FOR_USER_HASH = "userHash";
    public static final String REQUEST_PARAM_KEY_FOR_WORD = "word";
    public static final String REQUEST_PARAM_KEY_FOR_ORDER = "order";
    public static final String REQUEST_PARAM_KEY_FOR_ORIENTATIONS = "orientations";
    public static final String REQUEST_PARAM_KEY_FOR_PAGE = "page";
    public static final String REQUEST_PARAM_KEY_FOR_LANGUAGE = "language";
    public static final String REQUEST_PARAM_KEY_FOR_SEGMENTS = "segments";
    public static final String REQUEST_PARAM_KEY_FOR_GRAPHIC_STYLE = "graphicstyle";
    public static final String REQUEST_PARAM_KEY_FOR_HUMAN_FLAG = "nohumanflag";
    public static final String REQUEST_PARAM_KEY_FOR_CAT_ID = "cateid";
    public static final String REQUEST_PARAM_KEY_FOR_CAT_NAME = "catename";

    /**
     * Carries the ids of the images to look up or download.
     */
    public static final String REQUEST_PARAM_KEY_FOR_IMAGE_IDS = "imageIds";
}
