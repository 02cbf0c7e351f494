/*
 * Sends one HTTP call through Volley and hands the outcome to a NetManagerListener as either the
 * success or the fail state string, plus a parser and a status code. Callers set the body and
 * flags (params, multipart file then text parts, JSON or log text) before Volley runs the request,
 * because Volley reads getHeaders, getBodyContentType and getBody only when it performs the call.
 * parseNetworkResponse decodes the bytes and keeps the NetworkResponse; deliverResponse then reads
 * its statusCode, parses the text, and tells the retry listener of the result when mIsRetryApi is
 * set. The deliverResponse overload maps a parser's "code.subCode" error string to a small
 * internal code through parseErrorCode.
 */
package com.lorrovik.lib.xcommon.volley.custom;

import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.data.DefaultParser;
import com.lorrovik.lib.xcommon.log.L;
import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.lorrovik.lib.xcommon.network.NetRetryListener;
import com.lorrovik.lib.xcommon.util.Base64Coder;
import com.lorrovik.lib.xcommon.util.StringUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.scribe.builder.api.Api;
import org.scribe.model.OAuthConfig;
import org.scribe.model.OAuthConstants;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;

/**
 * Request 클래스를 NetworkManager에서 관리하며 재시도(Retry), 요청 실패 처리를 위한 클래스
 */
public class FmApiRequest extends Request<String> implements Api {
    /**
     * Used as the log tag in every L call of this class.
     */
    private static final String    TAG = FmApiRequest.class.getSimpleName();

    /**
     * Holds the JSON body or the log-text body; both setters write here, so the last one called
     * supplies the body.
     */
    private StringEntity mStringEntity;
    /**
     * Created only by setMultipartFile; text parts can join it only after that call.
     */
    private MultipartEntity mMultipartEntity;

    //Method
    private Verb               mMethod;
    /**
     * Kept apart from Volley's URL so getAuthorization can build an OAuthRequest for the same
     * address.
     */
    private String             mRequestUrl;
    //Custom클래스 구분자
    private String             mStateSuccessString;
    /**
     * Passed to the listener on every failure path, including parse exceptions and deliverError.
     */
    private String             mStateFailString;
    //PkParser클래스
    private BasicParser        mParser;
    /**
     * When null, deliverResponse(String) delivers nothing and only logs the total time.
     */
    private NetManagerListener mApiListener;

    /**
     * Notified only when mIsRetryApi is true, and always before the main listener hears the
     * result.
     */
    private NetRetryListener mRetryListener;// API 실행 재시작 관련
    /** post 방식으로 요청 시 전달하는 파라메터 값*/
    private Map<String, String> mParams;
    public String              mOneIdAccessToken;
    /** 멀티파이를 사용하여 파일 업로드 요청의 경우 true*/
    private boolean mIsUploadFile = false;
    /**
     * Body type flags; getBodyContentType and getBody test file, then JSON, then log text, so a
     * file upload takes precedence.
     */
    private boolean mIsUploadJson = false;
    private boolean mIsUploadLogText = false;
    private String  mStateErrorString;
    /**
     * Set by parseNetworkResponse; both deliverResponse methods read statusCode from it.
     */
    private NetworkResponse mResponse;
    /**
     * Only when this is false does a file upload get the Basic Authorization header.
     */
    private boolean mUseOauthToken = true;
    /** true 이면 헤더를 추가하지 않는다 */
    public boolean mIsDirectUrl = false;
    /**
     * Passed through unchanged to every listener callback.
     */
    public boolean mIsMoreApi = false;

    /** 재시작 API 구분 */
    public boolean mIsRetryApi = false;
    /**
     * When true, getHeaders adds Cache-Control: no-cache.
     */
    public boolean mIsNoCache = false;
    public boolean mIsDrinkMe = false;
    /** true 이면 OAuth Authorization 헤더를 설정한다 */
    public boolean mIsRequestToken = false;


    /**
     * DefaultRetryPolicy grows the timeout by timeout times this factor per retry, so 30000 ms
     * becomes 30000 + 60000 = 90000 ms for the retry.
     */
    private static final float   PK_API_BACKOFF_MULT    = 2f; // 재시도할때의 timeout 값을 2가지고 계산한다.
    /**
     * One retry means at most two attempts per request.
     */
    private static final int     PK_API_MAX_RETRIES     = 1;
    private static final int     PK_API_TIMEOUT_MS      = 30000;
    /**
     * Used by setMultipartFile; with the same factor the retry timeout becomes 60000 + 120000 =
     * 180000 ms.
     */
    private static final int     IMG_UP_TIMEOUT_MS      = 60000;
    /**
     * Set when the object is built, so the logged total time includes time spent waiting in the
     * queue.
     */
    private long mStart = System.currentTimeMillis();

    //에러는 deliverError 에서 처리하므로 아무것도 하지 않는 리스너를 설정한다.
    private static Response.ErrorListener mResErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

    /**
     *
     * @param method HTTP method; unknown values fall back to GET.
     * @param url url
     * @param apiListener api결과 수신 listener
     * @param retryListener API 재시작 결과 리스너
     * @param stateSuccessString custom interface
     * @param stateFailString custom interface
     * @param parser result param
     */
    public FmApiRequest(int method, String url,
                        NetManagerListener apiListener, NetRetryListener retryListener,
                        String stateSuccessString, String stateFailString, BasicParser parser) {
        // Volley receives the original int method and sends with it; mMethod is used only for the
        // OAuth request.
        super(method, url, mResErrorListener);
        // Maps Volley's method to a scribe Verb; any other method, such as HEAD or PATCH, is
        // signed as GET although Volley still sends the original method.
        if (method == Method.GET) {
            mMethod = Verb.GET;
        } else if (method == Method.POST) {
            mMethod = Verb.POST;
        } else if (method == Method.PUT) {
            mMethod = Verb.PUT;
        } else if (method == Method.DELETE) {
            mMethod = Verb.DELETE;
        } else {
            mMethod = Verb.GET;
        }
        mRequestUrl = url;
        mStateSuccessString = stateSuccessString;
        mStateFailString = stateFailString;
        mParser = parser;
        mApiListener = apiListener;
        mRetryListener = retryListener;
        // Default policy: 30000 ms timeout with one retry; setMultipartFile replaces it.
        setRetryPolicy(new DefaultRetryPolicy(PK_API_TIMEOUT_MS, PK_API_MAX_RETRIES, PK_API_BACKOFF_MULT));
    }

    public void setParams(Map<String, String> params) {
        // Used as the form body by Volley's default getBody and, for non-GET methods, as OAuth
        // body parameters.
        mParams = params;
    }

    /**
     * 멀티파이를 사용하여 파일을 업로드하도록 설정한다.
     *
     * @param key
     * @param filePath
     */
    public void setMultipartFile(String key, String filePath) {
        // Each call makes a new MultipartEntity, dropping earlier file and text parts, so call it
        // before setMultipartText.
        mIsUploadFile = true;
        File upimg = new File(filePath);
        // The part's content type is fixed at image/jpg whatever the file holds.
        FileBody fileBody = new FileBody(upimg, "image/jpg");
        mMultipartEntity = new MultipartEntity();
        mMultipartEntity.addPart(key, fileBody);
        // Uploads get the longer 60000 ms timeout in place of the default policy.
        setRetryPolicy(new DefaultRetryPolicy(IMG_UP_TIMEOUT_MS,
                PK_API_MAX_RETRIES, PK_API_BACKOFF_MULT));
    }

    public void setMultipartText(String key, String value) {
        try {
            StringBody stringBody = new StringBody(value, StandardCharsets.UTF_8);
            // Without a prior setMultipartFile the entity is null and the text part is silently
            // dropped.
            if (mMultipartEntity != null) {
                mMultipartEntity.addPart(key, stringBody);
            }
        } catch (UnsupportedEncodingException e) {
        }
    }

    public void setJsonString(String json) {
        // The flag is set first, so if the entity cannot be built the Accept header is still added
        // while getBody and getBodyContentType fall back to the defaults because mStringEntity is
        // null.
        mIsUploadJson = true;
        try {
            mStringEntity = new StringEntity(json, StandardCharsets.UTF_8);
            mStringEntity.setContentType("application/json");
        } catch (Exception e) {
        }
    }

    /**
     * 알 수 없는 제어자가 포함된 로그 json string을 실어 보낼때
     * encode해서 한글깨짐없이 받게 한다
     * @param json
     */
    public void setLogTextToBody(String json){
        // A null json is passed on unchanged; a failure to build the entity from it is swallowed
        // below.
        String encoded = json;
        if(null != json){
            try {
                // Example: "a b+c" encodes to "a+b%2Bc", and the replace below gives "a%20b%2Bc";
                // a literal plus is already %2B, so only spaces are changed.
                encoded = URLEncoder.encode(json, "utf-8");
                // Encode spaces as %20 instead of +
                encoded = encoded.replaceAll("\\+", "%20");
            }catch (UnsupportedEncodingException e){
                L.getInstance().e(TAG, "URLEncoder.encode() fail" + json);
            }
        }

        mIsUploadLogText = true;
        try {
            // The one-argument StringEntity uses ISO-8859-1, which is harmless here because
            // URL-encoded text is pure ASCII.
            mStringEntity = new StringEntity(encoded);
            mStringEntity.setContentType("text/plain");
        } catch (Exception e) {
        }
    }

    public void setOauthUseable(boolean useableFlag) {
        mUseOauthToken = useableFlag;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Built fresh on each call, so flag changes take effect on the next read.
        Map<String, String> headers = new HashMap<>();
        // A direct URL gets no custom headers at all, leaving the map empty and falling to
        // Volley's default headers.
        if (!mIsDirectUrl) {
            if(mIsRequestToken) {
                // Token requests get an OAuth header built with no access token; no Basic header
                // is added on this path.
                headers = setPkOauthToken(headers);
            } else {
                // Basic authorization applies only to file uploads made with OAuth turned off.
                if (!mUseOauthToken && mIsUploadFile) {
                    headers = setBasicPkAuthorization(headers);
                }
            }

            // The Accept header follows the body type, with JSON taking precedence over log text.
            if (mIsUploadJson) {
                headers = setAcceptJsonResponse(headers);
            } else if (mIsUploadLogText) {
                headers = setAcceptTextResponse(headers);
            }

            if (mIsNoCache) {
                headers.put("Cache-Control", "no-cache");
            }
            // Always added outside the direct-URL case, so that branch never returns an empty map.
            headers.put("Accept-Language", "ko");

            printKeyValueList(headers);
        }

        // Only the direct-URL path reaches super.getHeaders here.
        if (headers.size() > 0) {
            return headers;
        } else {
            return super.getHeaders();
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // With no params Volley's default applies and no form body is produced.
        if (mParams != null) {
            printKeyValueList(mParams);
            return mParams;
        } else {
            return super.getParams();
        }
    }

    @Override
    public String getBodyContentType() {
        // The multipart type carries the boundary chosen by this entity, and getBody writes the
        // same entity, so type and body agree.
        if (mIsUploadFile && mMultipartEntity != null) {
            return mMultipartEntity.getContentType().getValue();
        } else if (mIsUploadJson && mStringEntity != null) {
            return mStringEntity.getContentType().getValue();
        } else if (mIsUploadLogText && mStringEntity != null) {
            return mStringEntity.getContentType().getValue();
        } else {
            return super.getBodyContentType();
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // Tests run in the same order as getBodyContentType so the declared type always
            // matches the bytes written.
            if (mIsUploadFile && mMultipartEntity != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                mMultipartEntity.writeTo(bos);
                return bos.toByteArray();
            } else if (mIsUploadJson && mStringEntity != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                mStringEntity.writeTo(bos);
                return bos.toByteArray();
            } else if (mIsUploadLogText && mStringEntity != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                mStringEntity.writeTo(bos);
                return bos.toByteArray();
            }
            // Volley's default body URL-encodes getParams as a form, or is null when there are no
            // params.
            return super.getBody();
        } catch (Exception ex) {
            // Any failure writing an entity falls back to the form-params body.
            return super.getBody();
        }
    }

    @Override
    public OAuthService createService(OAuthConfig config) {
        // Required by the Api interface; getAuthorization builds its OAuthRequest directly and
        // does not call this.
        return null;
    }

    public Map<String, String> setPkOauthToken(Map<String, String> headers) {
        // getAccessToken(null, null) returns null, which getAuthorization replaces with the empty
        // token.
        headers.put("Authorization", getAuthorization(null, getAccessToken(null, null)));
        return headers;
    }

    public String getAuthorization(String requestToken, Token accessToken) {
        if (accessToken == null) {
            accessToken = OAuthConstants.EMPTY_TOKEN;
        }
        // The OAuth request mirrors this request's verb and URL; GET requests add no body
        // parameters.
        final OAuthRequest request = new OAuthRequest(mMethod, mRequestUrl);
        if (getMethod() != Method.GET) {
            if (mParams != null) {
                for (Map.Entry<String, String> param : mParams.entrySet()) {
                    request.addBodyParameter(param.getKey(), param.getValue());
                }
            }
        }

        return request.getHeaders().get("Authorization").toString();
    }

    public Token getAccessToken(String token, String tokenSecret) {
        // Example: ("t", null) yields a Token whose raw text is "oauth_token=t"; both null yields
        // null; both set add the secret to the raw text.
        if (token == null && tokenSecret == null) {
            return null;
        } else if (token != null && tokenSecret != null) {
            return new Token(token, tokenSecret, String.format("oauth_token=%s&oauth_token_secret=%s", token, tokenSecret));
        } else {
            return new Token(token, tokenSecret, String.format("oauth_token=%s", token));
        }
    }

    public Map<String, String> setBasicPkAuthorization(Map<String, String> headers) {
        // Builds a Basic scheme value by Base64-encoding a fixed user:password string.
        headers.put("Authorization", "Basic " + Base64Coder.encodeString("API_USER:API_PASSWORD"));

        return headers;
    }

    public Map<String, String> setAcceptJsonResponse(Map<String, String> headers) {
        headers.put("Accept", "application/json");
        return headers;
    }

    public Map<String, String> setAcceptTextResponse(Map<String, String> headers) {
        headers.put("Accept", "text/plain");
        return headers;
    }

    @Override
    protected void deliverResponse(String response) {
        L.getInstance().w(TAG, "[req_" + getSequence() + "]deliverResponse(String response)");
        // Requests with a null response or no listener skip parsing and delivery.
        if (response != null && mApiListener != null) {
            try {
                printRequestUrl();
                L.getInstance().i(TAG, "[req_" + getSequence() + "]" + response);

                // Falls back to DefaultParser and keeps it, so getParser returns it after
                // delivery.
                if(mParser == null) {
                    mParser = new DefaultParser();
                }

                long startParse = System.currentTimeMillis();
                // Parsing may throw; each catch below reports the fail state after its own cancel
                // check.
                mParser.parse(response);
                long endParse = System.currentTimeMillis();

                L.getInstance().i("TIME", "[req_" + getSequence() + "] parse time : " + (endParse - startParse) / 1000d);

                //취소된 요청이면 리턴한다.
                if(isCanceled()) return;

                // A parse that reports an error goes out as the fail state with error code 0,
                // unlike the overload, which maps the code.
                if (mParser.isError()) {
                    if (mIsRetryApi && mRetryListener != null) {
                        mRetryListener.retryFail();
                    }
                    // statusCode comes from the response stored by parseNetworkResponse.
                    mApiListener.onNetworkEvent(mStateFailString, mStateErrorString, 0, mParser, mResponse.statusCode, getSequence(), mIsMoreApi);
                } else {
                    //succes
                    if (mIsRetryApi && mRetryListener != null) {
                        mRetryListener.retrySucces();
                    }
                    mApiListener.onNetworkEvent(mStateSuccessString, mStateErrorString, 0, mParser, mResponse.statusCode, getSequence(), mIsMoreApi);
                }
            } catch (IllegalArgumentException e) {
                if(isCanceled()) return;
                if (mIsRetryApi && mRetryListener != null) {
                    mRetryListener.retryFail();
                }
                mApiListener.onNetworkEvent(mStateFailString, mStateErrorString, 0, mParser, mResponse.statusCode, getSequence(), mIsMoreApi);
                e.printStackTrace();
            } catch (IOException e) {
                if(isCanceled()) return;
                if (mIsRetryApi && mRetryListener != null) {
                    mRetryListener.retryFail();
                }
                mApiListener.onNetworkEvent(mStateFailString, mStateErrorString, 0, mParser, mResponse.statusCode, getSequence(), mIsMoreApi);
            } catch (Exception e) {
                e.printStackTrace();
                if(isCanceled()) return;
                if (mIsRetryApi && mRetryListener != null) {
                    mRetryListener.retryFail();
                }
                mApiListener.onNetworkEvent(mStateFailString, mStateErrorString, 0, mParser, mResponse.statusCode, getSequence(), mIsMoreApi);
            }
        }

        // Cancelled requests returned early above and never reach this timing log.
        long api_end = System.currentTimeMillis();
        L.getInstance().i("time", "[req_" + getSequence() + "] api totla time :" + (api_end - mStart) / 1000d);
    }

    /**
     * Takes a parser that has already run, so no parsing happens here; the error code is mapped
     * through parseErrorCode.
     */
    public void deliverResponse(BasicParser parser, String response) {
        L.getInstance().w(TAG, "[req_" + getSequence() + "]deliverResponse(BeanParser parser)");
        L.getInstance().w(TAG, "[req_" + getSequence() + "]" + response.toString());
        if (parser.isError()) {
            // On this path retryFail is sent before the cancel check below, while the success path
            // checks cancellation first.
            if (mIsRetryApi && mRetryListener != null) {
                mRetryListener.retryFail();
            }

            String strErrorCode = parser.getErrorData().code;

            // Example: "400.0201" maps to 2, and a bare "401" has no subCode and maps to 3.
            int errorCode = parseErrorCode(strErrorCode);
            if(isCanceled()) return;
            // Code 1 is reported as a connection failure rather than a fail-state event.
            if (1 == errorCode) {
                if (mApiListener != null) {
                    mApiListener.onNetworkConnectedFail(mIsMoreApi, errorCode);
                }
            } else {
                if (mApiListener != null) {
                    // Other codes, including 0 from codes mapped to no error, go out as the fail
                    // state with that code.
                    mApiListener.onNetworkEvent(mStateFailString, mStateErrorString, errorCode, parser, mResponse.statusCode, getSequence(), mIsMoreApi);
                }
            }
        } else {
            if(isCanceled()) return;
            if (mIsRetryApi && mRetryListener != null) {
                mRetryListener.retrySucces();
            }
            if (mApiListener != null) {
                mApiListener.onNetworkEvent(mStateSuccessString, mStateErrorString, 0, parser, mResponse.statusCode, getSequence(), mIsMoreApi);
            }
        }

        long api_end = System.currentTimeMillis();
        L.getInstance().i("TIME", "[req_" + getSequence() + "] api total time :" + (api_end - mStart) / 1000d);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Stays 0 when no response arrived, such as on a timeout or no connection.
        int errorCode = 0;
        if (error.networkResponse != null) {
            errorCode = error.networkResponse.statusCode;

            L.getInstance().e(TAG, "[req_" + getSequence() + "]deliverError() : " + error.getMessage());
            L.getInstance().w(TAG, "[req_" + getSequence() + "]deliverError statusCode " + error.networkResponse.statusCode);
            L.getInstance().w(TAG, "[req_" + getSequence() + "]deliverError headers " + error.networkResponse.headers.toString());
            if(null != error.networkResponse.headers && error.networkResponse.headers.containsKey("Content-Type"))
                L.getInstance().w(TAG, "[req_" + getSequence() + "]deliverError headers Content-Type : " +
                        error.networkResponse.headers.get("Content-Type").toString());
        } else {
            printRequestUrl();
            L.getInstance().e(TAG, "[req_" + getSequence() + "]deliverError() : " + error.getMessage());
        }

        // Cancelled requests log but deliver nothing to either listener.
        if(isCanceled()) return;

        if (mApiListener != null) {
            // A host that cannot be resolved is reported as a connection failure and skips the
            // retry listener.
            if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                mApiListener.onNetworkConnectedFail(mIsMoreApi, 0);
                return;
            }
            if (mIsRetryApi && mRetryListener != null) {
                mRetryListener.retryFail();
            }
            // The HTTP status, or 0, goes in the status slot; the parser may be null if no
            // response was parsed earlier.
            mApiListener.onNetworkEvent(mStateFailString, mStateErrorString, 0, mParser, errorCode, getSequence(), mIsMoreApi);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Stored for the statusCode read later in deliverResponse.
        mResponse = response;
        String parsed;
        try {
            // Volley's parseCharset takes the charset from Content-Type and uses ISO-8859-1 when
            // none is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            L.getInstance().w(TAG, "[req_" + getSequence() + "]parseNetworkResponse() " + response.headers.toString());
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset when the named charset is not supported.
            parsed = new String(response.data);
            L.getInstance().w(TAG, e.toString());
        }

        // Cache headers from the response let Volley cache the entry.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * May be null before delivery when no parser was given.
     */
    public BasicParser getParser() {
        return mParser;
    }

    /**
     * 서버에서 정의한 "상태코드.세부코드" 형식의 에러 코드를 내부 에러코드로 매핑한다 (0: 에러 없음)
     * @param strCode 서버 에러 코드
     * @return 내부 에러코드
     */
    private int parseErrorCode(String strCode) {
        // A missing code, as judged by StringUtil.isNull, means no error.
        if(StringUtil.isNull(strCode)) {
            return 0;
        }

        String code = null;
        String subCode = null;
        // Only the first two dot-separated parts are read; "401.1001.9" gives code 401 and subCode
        // 1001, and the loop stops at the third.
        StringTokenizer t = new StringTokenizer(strCode, ".");
        int nCount = 0;

        while (t.hasMoreElements()) {
            if(nCount == 0) {
                code = t.nextToken();
            } else if(nCount == 1) {
                subCode = t.nextToken();
            } else {
                break;
            }
            nCount++;
        }

        //400 BAD_REQUEST
        if("400".equals(code)) {
            // Example: "400.0006" returns 0, so the caller treats it as no error code though the
            // parser reported an error.
            if("0201".equals(subCode)) {
                return 2;
            } else if("0301".equals(subCode)) {
                return 3;
            } else if("0006".equals(subCode)) {
                return 0;
            }

            return 1;
        }
        //401 UNAUTHORIZED
        else if("401".equals(code)) {
            // Subcodes 2001 to 2005 map to 0, the listed subcodes or no subcode map to 3, and any
            // other subcode maps to 1.
            if("2001".equals(subCode)) {
                return 0;
            } else if("2002".equals(subCode)) {
                return 0;
            } else if("2003".equals(subCode)) {
                return 0;
            } else if("2004".equals(subCode)) {
                return 0;
            } else if("2005".equals(subCode)) {
                return 0;
            } else if(subCode == null ||
                    "1001".equals(subCode) || "1003".equals(subCode) ||
                    "1006".equals(subCode) || "1007".equals(subCode) ||
                    "1102".equals(subCode)) {
                return 3;
            } else {
                return 1;
            }
        }
        //403 FORBIDDEN
        else if("403".equals(code)) {
            // Only subcodes 2001 and 2002 map to 4; the rest map to 1.
            if("2001".equals(subCode)) {
                return 4;
            } else if("2002".equals(subCode)) {
                return 4;
            } else {
                return 1;
            }
        }
        //404 NOT_FOUND
        else if("404".equals(code)) {
            // 0101 and 0102 map to 0, the listed group maps to 4, 0006 maps to 5, and others map
            // to 1.
            if("0101".equals(subCode)) {
                return 0;
            } else if("0102".equals(subCode)) {
                return 0;
            } else if("0001".equals(subCode) ||
                    "0002".equals(subCode) ||
                    "0003".equals(subCode) ||
                    "0004".equals(subCode) ||
                    "0005".equals(subCode) ||
                    "0007".equals(subCode) ||
                    "0008".equals(subCode)) {
                return 4;
            } else if("0006".equals(subCode)) {
                return 5;
            } else {
                return 1;
            }
        }
        //405
        else if("405".equals(code)) {
            // From here, codes other than 500 and 503 map to a fixed value whatever the subCode.
            return 1;
        }
        //406
        else if("406".equals(code)) {
            return 0;
        }
        //409
        else if("409".equals(code)) {
            return 0;
        }
        //415
        else if("415".equals(code)) {
            return 1;
        }
        //429
        else if("429".equals(code)) {
            return 1;
        }
        //451
        else if("451".equals(code)) {
            return 1;
        }
        //500 INTERNAL_SERVER_ERROR
        else if("500".equals(code)) {
            if("9903".equals(subCode)) {
                return 4;
            } else {
                return 1;
            }
        }
        //501
        else if("501".equals(code)) {
            return 1;
        }
        //502
        else if("502".equals(code)) {
            return 1;
        }
        //503 SERVICE_UNAVAILABLE
        else if("503".equals(code)) {
            if("0001".equals(subCode)) {
                return 6;
            } else {
                return 1;
            }
        }

        // Any code not listed, including non-numeric text, maps to no error.
        return 0;
    }

    /**
     * The body is empty, so the calls from getHeaders and getParams have no effect.
     */
    private void printKeyValueList(Map<String, String> keyValueList) {
    }

    /**
     * The body is empty, so the calls from the delivery methods log nothing.
     */
    private void printRequestUrl() {
    }
}
