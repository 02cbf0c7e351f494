/*
 * Stand-in for the IGAW SSP ad SDK's VAST document: it reads VAST XML with XmlPullParser into a
 * tree of elements and finds the Ad's InLine or Wrapper and the document's Error address.
 */
package com.igaworks.ssp.part.video.vast;

import android.util.Xml;

import com.igaworks.ssp.common.util.log.LogUtil;
import com.igaworks.ssp.part.video.vast.tag.InLineTag;
import com.igaworks.ssp.part.video.vast.tag.WrapperTag;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VastDocument {

    /** One element of the markup: its name, attributes, text and child elements. */
    public static class Element {
        public final String name;
        public final Map<String, String> attributes = new HashMap<>();
        public final List<Element> children = new ArrayList<>();
        public String text = "";

        public Element(String name) {
            this.name = name;
        }

        /** The first element of this name below this one in document order, or null. */
        public Element find(String name) {
            List<Element> found = findAll(name);
            return found.isEmpty() ? null : found.get(0);
        }

        /** Every element of this name below this one, in document order. */
        public List<Element> findAll(String name) {
            List<Element> found = new ArrayList<>();
            for (Element child : children) {
                if (child.name.equals(name)) {
                    found.add(child);
                }
                found.addAll(child.findAll(name));
            }
            return found;
        }

        /** The trimmed text of the first element of this name below this one, or null. */
        public String text(String name) {
            Element element = find(name);
            return element == null ? null : element.text.trim();
        }

        /** The trimmed texts of every element of this name below this one. */
        public List<String> texts(String name) {
            List<String> texts = new ArrayList<>();
            for (Element element : findAll(name)) {
                texts.add(element.text.trim());
            }
            return texts;
        }
    }

    private Element _root;
    private InLineTag _inLine;
    private WrapperTag _wrapper;

    public void load(String xml) {
        _root = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            ArrayDeque<Element> open = new ArrayDeque<>();
            Element root = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Element element = new Element(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    if (open.isEmpty()) {
                        root = element;
                    } else {
                        open.peek().children.add(element);
                    }
                    open.push(element);
                } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                    open.peek().text += parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    open.pop();
                }
            }
            _root = root;
        } catch (Exception e) {
            LogUtil.error(Thread.currentThread(), e);
        }
    }

    /** Whether the markup was read and its root element is VAST. */
    public boolean isValid() {
        return _root != null && _root.name.equals("VAST");
    }

    public void parse() {
        Element wrapper = _root.find("Wrapper");
        Element inLine = _root.find("InLine");
        _wrapper = wrapper == null ? null : new WrapperTag(wrapper);
        _inLine = inLine == null ? null : new InLineTag(inLine);
    }

    public WrapperTag getWrapper() {
        return _wrapper;
    }

    public InLineTag getInLine() {
        return _inLine;
    }

    /** The address of the Error element right below the root, or null. */
    public String getErrorUrl() {
        if (_root != null) {
            for (Element child : _root.children) {
                if (child.name.equals("Error")) {
                    return child.text.trim();
                }
            }
        }
        return null;
    }
}
