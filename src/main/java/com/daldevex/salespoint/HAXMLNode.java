/*
 * Builds an in-memory tree of XML elements and renders it as indented text. Nodes are created
 * through the constructors, filled with setValue, setObjectValue, setPictureValue and
 * addAttribute, and linked through newChild or addNode, which record the parent and set the
 * child's depth one above the parent's. xmlOut walks the tree depth first: each node appends its
 * open tag, value, each child's output and its close tag into its own buffer, and a node with no
 * parent also writes the XML declaration. After the first xmlOut a node keeps returning that
 * cached text, so later changes are not rendered.
 */
package com.daldevex.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonImageUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringEscapeUtils;

public class HAXMLNode implements Serializable {

    /**
     * Kept in insertion order, which is the order xmlOut renders children in; adding to this
     * public list directly skips the parent and tree level bookkeeping that newChild does.
     */
    public List<HAXMLNode> children;
    private HAXMLNode parent;
    private String tagName;
    private String tagOpen;
    private String tagClose;
    /**
     * When true, tags get the dos: prefix and a parentless node also declares the schema
     * namespaces; newChild(String) copies the parent's setting to the new child.
     */
    private Boolean namespace;
    /**
     * A HashMap, so attributes come out in hash iteration order, not the order they were added;
     * String values are escaped on entry, other types are stored as objects and written with their
     * toString.
     */
    private Map<String, Object> attributesMap;
    private String tagValue;
    /**
     * Collects this node's rendered XML during xmlOut and is returned as-is on every later call.
     */
    public StringBuilder buffer;

    /**
     * Shared setup run first by every public constructor; each of them then calls generateKey(18)
     * again and replaces the elementId set here.
     */
    private HAXMLNode() {
        this.children = new LinkedList<>();
        this.attributesMap = new HashMap<>();
        this.buffer = new StringBuilder();
        this.elementId = CommonRandomNoUtils.generateKey(18);
    }

    /**
     * Returns this parent, not the added node, because newChild(HAXMLNode) returns this.
     */
    public HAXMLNode addNode(HAXMLNode node) {
        return this.newChild(node);
    }

    public HAXMLNode addNodes(List<HAXMLNode> nodes) {

        for (HAXMLNode node : nodes) {
            this.newChild(node);
        }
        return this;
    }
    private static final HAXMLNode ROOT = new HAXMLNode("");
    /**
     * Random key that equals and hashCode rely on alone, so two nodes with identical tags, values
     * and children are still unequal.
     */
    private String elementId;

    public HAXMLNode(String tagName, String tagValue) {
        this();
        this.setTagName(tagName);
        this.setValue(tagValue);
        this.namespace = false;
        this.elementId = CommonRandomNoUtils.generateKey(18);

    }

    public HAXMLNode(String tagName, String tagValue, Boolean namespace) {
        this();
        this.setTagName(tagName);
        this.setValue(tagValue);
        this.namespace = namespace;
        this.elementId = CommonRandomNoUtils.generateKey(18);
    }

    public HAXMLNode(String tagName, Long tagValue, Boolean namespace) {
        this();
        this.setTagName(tagName);
        this.setValue(tagValue);
        this.namespace = namespace;
        this.elementId = CommonRandomNoUtils.generateKey(18);
    }

    public HAXMLNode(String tagName, Double tagValue, Boolean namespace) {
        this();
        this.setTagName(tagName);
        this.setValue(tagValue);
        this.namespace = namespace;
        this.elementId = CommonRandomNoUtils.generateKey(18);
    }

    public HAXMLNode(String tagName, Integer tagValue, Boolean namespace) {
        this();
        this.setTagName(tagName);
        this.setValue(tagValue);
        this.namespace = namespace;
        this.elementId = CommonRandomNoUtils.generateKey(18);
    }

    public HAXMLNode(String tagName, Date tagValue, Boolean namespace) {
        this();
        this.setTagName(tagName);
        this.setValue(tagValue);
        this.namespace = namespace;
        this.elementId = CommonRandomNoUtils.generateKey(18);
    }

    /**
     * No value is set, so tagValue stays null and xmlOut writes nothing between the open and close
     * tags unless children follow.
     */
    public HAXMLNode(String tagName, Boolean namespace) {
        this();
        this.setTagName(tagName);
        this.namespace = namespace;
        this.elementId = CommonRandomNoUtils.generateKey(18);

    }

    public HAXMLNode(String tagName) {
        this();
        this.setTagName(tagName);
        this.namespace = false;
        this.elementId = CommonRandomNoUtils.generateKey(18);

    }

    /**
     * Null or empty names are ignored and the earlier name stays (null on a fresh node). The
     * ampersand is replaced first so the &lt; and &gt; entities added afterwards are not escaped a
     * second time.
     */
    public final HAXMLNode setTagName(String tagName) {
        if (tagName == null || tagName.equalsIgnoreCase("")) {
            return this;
        }

        this.tagName = tagName.replaceAll("&", "&amp;").replaceAll("\ufffd", "&apos;").replaceAll("\ufffd", "&#8211;").replaceAll(">", "&gt;").replaceAll("<", "&lt;");
        return this;
    }

    /**
     * Null becomes an empty body rather than the text null, and the value is XML-escaped, e.g. a<b
     * is stored as a&lt;b.
     */
    public final HAXMLNode setValue(String tagValue) {
        if (tagValue == null) {
            tagValue = "";
        }
        tagValue = StringEscapeUtils.escapeXml(tagValue);
        this.tagValue = tagValue;
        return this;
    }

    /**
     * The numeric, boolean and date overloads store the plain string form without escaping; a null
     * argument becomes the text null through string concatenation.
     */
    public final HAXMLNode setValue(Integer tagValue) {
        this.tagValue = "" + tagValue;
        return this;
    }

    public final HAXMLNode setValue(Long tagValue) {
        this.tagValue = "" + tagValue;
        return this;
    }

    public final HAXMLNode setValue(Double tagValue) {
        this.tagValue = "" + tagValue;
        return this;
    }

    public final HAXMLNode setValue(Boolean tagValue) {
        this.tagValue = "" + tagValue;
        return this;
    }

    public final HAXMLNode setValue(Date tagValue) {
        this.tagValue = "" + tagValue;
        return this;
    }

    /**
     * Stores the runtime class name, e.g. java.lang.String, in a classType attribute and the
     * object converted to text by ObjectHexUtils as the body; a null argument throws
     * NullPointerException at getClass.
     */
    public final HAXMLNode setObjectValue(Object tagValue) {
        this.addAttribute("classType", tagValue.getClass().getName());
        this.tagValue = "" + ObjectHexUtils.convertObjectToString(tagValue);
        return this;
    }

    /**
     * Adds encodeType and imageType attributes (the extension without its dot, e.g. png for
     * logo.png), then stores the file's bytes as Base64; the true flag makes the codec break the
     * output into chunked lines.
     */
    public final HAXMLNode setPictureValue(File pictureValue) {
        Global.log(this, pictureValue.getAbsoluteFile());
        String type = CommonDataUtils.getFileExtensionWithoutDot(pictureValue);
        this.addAttribute("encodeType", "base64");
        this.addAttribute("imageType", type);
        byte[] pictureByte = CommonImageUtils.loadPictureBytes(pictureValue);
        this.tagValue = new String(Base64.encodeBase64(pictureByte, true));
        return this;
    }

    public final HAXMLNode setValue(Float tagValue) {
        this.tagValue = "" + tagValue;
        return this;
    }

    /**
     * Escaping the value keeps quotes and ampersands from breaking the key="value" syntax built in
     * expressAttributes; reusing a name replaces the earlier value.
     */
    public final HAXMLNode addAttribute(String name, String value) {
        this.attributesMap.put(name, StringEscapeUtils.escapeXml(value));
        return this;
    }

    /**
     * Non-String values are stored unescaped and written through their toString when rendered.
     */
    public final HAXMLNode addAttribute(String name, Integer value) {
        this.attributesMap.put(name, value);
        return this;
    }

    public final HAXMLNode addAttribute(String name, Double value) {

        this.attributesMap.put(name, value);
        return this;
    }

    public final HAXMLNode addAttribute(String name, Long value) {
        this.attributesMap.put(name, value);
        return this;
    }

    public final HAXMLNode addAttribute(String name, Date value) {
        this.attributesMap.put(name, value);
        return this;
    }

    public final HAXMLNode addAttribute(String name, Boolean value) {
        this.attributesMap.put(name, value);
        return this;
    }

    /**
     * Returns the new child so calls chain down into it, unlike newChild(HAXMLNode), which returns
     * this parent.
     */
    public HAXMLNode newChild(String name) {
        HAXMLNode x = new HAXMLNode(name, this.namespace);
        this.children.add(x);
        x.setTreeLevel(1 + this.getTreeLevel());
        x.setParent(this);
        return x;
    }

    /**
     * Sets the depth of nnode only; nodes already under nnode keep the levels they had when they
     * were attached.
     */
    public HAXMLNode newChild(HAXMLNode nnode) {
        this.children.add(nnode);
        nnode.setTreeLevel(1 + this.getTreeLevel());
        nnode.setParent(this);
        return this;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public HAXMLNode parent() {
        return parent;
    }

    private void setParent(HAXMLNode parent) {
        this.parent = parent;
    }

    /**
     * Writes each entry as key="value" plus a space, drops the last space and prefixes one space
     * so the result can follow the tag name directly; e.g. {id=1} gives ' id="1"', and no
     * attributes give an empty string.
     */
    private String expressAttributes() {
        StringBuilder attbuf = new StringBuilder();
        Set<String> keys = this.attributesMap.keySet();
        for (String key : keys) {
            Object value = this.attributesMap.get(key);
            attbuf.append(key).append("=\"").append(value).append("\"").append(" ");
        }
        if (attbuf.length() > 2) {
            attbuf.deleteCharAt(attbuf.length() - 1);
        }
        if (attbuf.length() > 0) {
            return " " + attbuf.toString();
        }
        return "";
    }
    /**
     * Number of tabs written before the open tag; stays 0 for a node that was never attached.
     */
    private int treeLevel = 0;

    public int getTreeLevel() {
        return treeLevel;
    }

    public void setTreeLevel(int treeLevel) {
        this.treeLevel = treeLevel;
    }
    /**
     * Set at the end of xmlOut; once true the buffer is returned instead of being rebuilt.
     */
    private boolean dumped;

    public String xmlOut() {
        // The output is built once and then served from the buffer
        if (this.dumped) {
            return this.buffer.toString();
        }
        // Only a node without a parent writes the declaration, and when namespace is on, its open
        // tag also carries the xmlns and schemaLocation declarations.
        if (this.isRoot()) {
            this.buffer.append("<?xml version=\"1.0\" ?>");
            this.buffer.append("\n\t");

            if (namespace) {
                String appended = "dos:" + this.tagName + "  " + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                        + "xmlns:dos=\"http://xml.vendor.example/schema/smsspike\" "
                        + "xsi:schemaLocation=\"http://www.vendor.example/actionschema.xsd\"";
                this.tagOpen = "<" + ((this.namespace) ? appended : "") + this.expressAttributes() + '>';
            } else {
                this.tagOpen = "<" + ((this.namespace) ? "dos:" : "") + this.tagName + this.expressAttributes() + '>';
            }
        } else {
            this.tagOpen = "<" + ((this.namespace) ? "dos:" : "") + this.tagName + this.expressAttributes() + '>';
        }

        if (namespace) {
            this.tagClose = "</" + ((this.namespace) ? "dos:" : "") + this.tagName + '>';
        } else {
            this.tagClose = "</" + this.tagName + '>';
        }
        // One tab per tree level, e.g. a node at level 2 starts with two tabs.
        String indent = "";
        for (int i = 0; i < this.treeLevel; i++) {
            indent = indent.concat("\t");
        }
        this.buffer.append(indent).append(this.tagOpen);
        if (this.tagValue != null) {
            this.buffer.append(this.tagValue);
        }
        // The break after the value is written only when child elements follow.
        if (!this.children.isEmpty()) {
            this.buffer.append("\n\t");
        }

        // Each child renders itself, or returns its cached text, and the result is copied into
        // this buffer, so the whole subtree also ends up here.
        for (HAXMLNode child : this.children) {
            this.buffer.append(child.xmlOut());
        }
        this.buffer.append(this.tagClose);
        // Every element, the root included, ends with a newline and a tab.
        this.buffer.append("\n\t");
        this.dumped = true;
        return buffer.toString();

    }

    /**
     * Equality rests only on elementId; tag name, value, attributes and children are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HAXMLNode other = (HAXMLNode) obj;
        if ((this.elementId == null) ? (other.elementId != null) : !this.elementId.equals(other.elementId)) {
            return false;
        }
        return true;
    }

    /**
     * Built from elementId alone, matching equals.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 37 * hash + (this.elementId != null ? this.elementId.hashCode() : 0);
        return hash;
    }

    /**
     * Delegates to xmlOut, so printing or logging a node fixes its output from then on.
     */
    @Override
    public String toString() {
        return this.xmlOut();
    }

    /**
     * Builds two namespaced data trees and attaches them under a root; since newChild(node)
     * returns rootnode, node11 also becomes a direct child of root, not of node.
     */
    public static void main(String[] args) {
        HAXMLNode node = new HAXMLNode("data", true);
        node.addAttribute("createdOn", new Date());
        node.newChild("entry").addAttribute("id", "1").addAttribute("pid", "24").setValue("Jane Doe");
        node.newChild("entry").addAttribute("id", "2").addAttribute("pid", "44").setValue("Mary Doe");
        node.newChild("entry").setObjectValue("Hello");

        HAXMLNode node11 = new HAXMLNode("data", true);
        node11.addAttribute("createdOn", new Date());
        node11.newChild("entry").addAttribute("id", "1").addAttribute("pid", "24").setValue("John Roe");
        node11.newChild("entry").addAttribute("id", "2").addAttribute("pid", "44").setValue("Sam Roe");
        node11.newChild("entry").setObjectValue("Hello");


        HAXMLNode rootnode = new HAXMLNode("root", true);
        rootnode.newChild(node).newChild(node11);



        System.out.println(rootnode.xmlOut());

        System.out.println(StringEscapeUtils.escapeXml("`"));
    }
}
