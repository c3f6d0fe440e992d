/*
 * Parses an XML stream into XmlResult objects, one for each matching <data> element. Each result
 * holds the element's id and name attributes plus a map built from its <item name value> children.
 * A shared namespace-aware parser factory is created once in the static initialiser, and each call
 * takes a new parser from it. Parse and I/O errors are logged, and the results gathered before the
 * error are returned.
 */
package com.velviria.fengshui.lib_base.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlUtils {
    private static XmlPullParserFactory factory;

    static {
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
        } catch (XmlPullParserException e) {
        }
    }

    public static List<XmlResult> parseById(InputStream inputStream, int id) {
        // The int becomes text, so id 3 matches only id="3", not "03".
        return parse(inputStream, String.valueOf(id));
    }

    /**
     * 解析 XML 资源文件
     *
     * @param inputStream 文件流资源
     * @param id          根节点data 的指定 id，不输入表示全部
     * @return 返回指定XmlResult 的链表，每个成员表示一个xml 的data 节点
     */
    public static List<XmlResult> parse(InputStream inputStream, String id) {
        List<XmlResult> results = new ArrayList<XmlResult>();
        try {
            XmlPullParser pullParser = factory.newPullParser();
            // A null encoding lets the parser detect it from the stream. The stream is not closed
            // here, so it stays the caller's to close.
            pullParser.setInput(inputStream, null);
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = pullParser.getName();
                        if (tag.equals("data")) {
                            String dataid = readAttrId(pullParser);
                            String dataname = readAttrName(pullParser);

                            // An empty requested id accepts every data element, and a data element
                            // without an id is accepted for any request. For example, asking for
                            // "2" keeps id="2" and id-less elements but skips id="3".
                            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(dataid) || dataid.equals(id)) {
                                XmlResult data = new XmlResult();
                                data.setName(dataname);
                                data.setId(dataid);

                                // Consumes events up to the first </data> end tag. Items inside
                                // skipped data elements are never read, because the outer switch
                                // only reacts to data start tags.
                                while (true) {
                                    int type = pullParser.next();
                                    if (type == XmlPullParser.END_TAG && pullParser.getName().equals("data")) {
                                        results.add(data);
                                        break;
                                    }

                                    // t is null for text events, but the type check before
                                    // t.equals short-circuits that case.
                                    String t = pullParser.getName();
                                    if (type == XmlPullParser.START_TAG && t.equals("item")) {
                                        // A repeated item name overwrites the earlier value.
                                        data.putItem(readAttrName(pullParser),
                                                readAttrValue(pullParser));
                                    }
                                }
                            }

                        }
                        break;
                }

                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            oms.mmc.util.LogUtils.logError(e.getMessage(), e);
        } catch (IOException e) {
            oms.mmc.util.LogUtils.logError(e.getMessage(), e);
        }
        return results;
    }

    private static String readAttrId(XmlPullParser parser) {
        // A null namespace matches the attribute in any namespace; the method returns null when
        // the attribute is absent.
        return parser.getAttributeValue(null, "id");
    }

    private static String readAttrName(XmlPullParser parser) {
        return parser.getAttributeValue(null, "name");
    }

    private static String readAttrValue(XmlPullParser parser) {
        return parser.getAttributeValue(null, "value");
    }

    public static class XmlResult {
        private String id = null;
        private String name = null;
        private Map<String, String> keyMap = null;

        public XmlResult() {
            keyMap = new HashMap<String, String>();
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue(String key) {
            // Returns null for a name that no item supplied.
            return keyMap.get(key);
        }

        public XmlResult putItem(String key, String value) {
            keyMap.put(key, value);
            return this;
        }

        public XmlResult setName(String name) {
            this.name = name;
            return this;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("XmlResult [id=");
            builder.append(id);
            builder.append(", name=");
            builder.append(name);
            builder.append(", mKeyMap=");
            builder.append(keyMap.toString());
            builder.append("]");
            return builder.toString();
        }

    }
}
