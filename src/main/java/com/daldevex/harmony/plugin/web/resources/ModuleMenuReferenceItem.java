/*
 * Holds one menu entry's definition: module id, title, icon, minimum license, notification
 * locator, optional parent id, and child entries. The XML constructor reads each value from an
 * attribute, so an absent attribute leaves that field null. The other constructors default to an
 * icon of "fa-table fw", a license of "BASIC", an empty locator and no parent. Children are added
 * after construction through addToChildren by whoever resolves parent ids. Equality and hashing
 * use moduleId only and are case-sensitive.
 */
package com.daldevex.harmony.plugin.web.resources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public final class ModuleMenuReferenceItem implements Serializable{

    private final String moduleId;
    private final String moduleTitle;
    private final String iconRef;
    private final String minLicense;
    private final String notificationLocator;
    private final String parentId;
    /**
     * The only mutable part of the item; it is filled after construction as children are found.
     */
    private final List<ModuleMenuReferenceItem> children;

    public ModuleMenuReferenceItem(String moduleId, String moduleTitle) {
        this.moduleId = moduleId;
        this.moduleTitle = moduleTitle;
        this.iconRef = "fa-table fw";
        this.minLicense = "BASIC";
        this.notificationLocator = "";
        this.parentId = null;
        this.children = new ArrayList<>();
    }

    public ModuleMenuReferenceItem(Element element) {
        this.moduleId = element.getAttributeValue("id");
        this.moduleTitle = element.getAttributeValue("name");
        this.minLicense = element.getAttributeValue("minlicense");
        this.iconRef = element.getAttributeValue("icon");
        this.parentId = element.getAttributeValue("parentId");
        this.notificationLocator = element.getAttributeValue("notificationLocator");
        this.children = new ArrayList<>();
    }

    public ModuleMenuReferenceItem(String moduleId, String moduleTitle, String iconRef) {
        this.moduleId = moduleId;
        this.moduleTitle = moduleTitle;
        this.iconRef = iconRef;
        this.minLicense = "BASIC";
        this.notificationLocator = "";
        this.parentId = null;
        this.children = new ArrayList<>();
    }

    public String getMinLicense() {
        return minLicense;
    }

    /**
     * A null or empty parentId both mean a top-level item.
     */
    public boolean hasParent() {
        return (parentId != null && !parentId.isEmpty());
    }

    public String getParentId() {
        return parentId;
    }

    public List<ModuleMenuReferenceItem> getChildren() {
        // A copy is returned, so callers cannot change the children; addToChildren is the only way
        // to add one.
        return new ArrayList<>(children);
    }

    public final void addToChildren(ModuleMenuReferenceItem kid) {
        children.add(kid);
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getIconRef() {
        return iconRef;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 37 * hash + (this.moduleId != null ? this.moduleId.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        // children are printed recursively through their own toString, one line per field.
        return "ModuleItem{" + "moduleId=" + moduleId + '\n'
                + " moduleTitle=" + moduleTitle + '\n'
                + " iconRef=" + iconRef + '\n'
                + " minLicense=" + minLicense + '\n'
                + " parentId=" + parentId + '\n'
                + " children=" + children + '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ModuleMenuReferenceItem other = (ModuleMenuReferenceItem) obj;
        if ((this.moduleId == null) ? (other.moduleId != null) : !this.moduleId.equals(other.moduleId)) {
            return false;
        }
        return true;
    }

}
