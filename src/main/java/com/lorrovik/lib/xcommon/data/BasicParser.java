package com.lorrovik.lib.xcommon.data;

import java.io.IOException;

/**
 * 서버 응답 문자열을 해석하는 파서. FmApiRequest가 응답을 넘기고 결과를 리스너에 전달한다.
 */
public interface BasicParser {

    /**
     * @param resultStr 서버 응답 문자열
     * @return 파서가 정의하는 결과 코드
     */
    int parse(String resultStr) throws IllegalArgumentException, IOException;

    /**
     * True when the reply carried an x_error object.
     */
    boolean isError();

    ErrorData getErrorData();
}
