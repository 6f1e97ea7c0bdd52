package encoding;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import params.KeyValue;

/**
 * 把键值对编码成 application/x-www-form-urlencoded 的表单串：a=1&amp;b=2
 */
public class QueryBuilder {

    public static String build(List<KeyValue> pairs, String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (KeyValue pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair.getName(), charset));
            if (pair.getValue() != null) {
                sb.append('=').append(URLEncoder.encode(pair.getValue(), charset));
            }
        }
        return sb.toString();
    }
}
