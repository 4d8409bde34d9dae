/*
 * Groups the menu items that belong to one role, read from an XML element whose children each
 * describe an item. Parsing runs in two passes: the first creates every item and indexes it by
 * module id, and the second attaches each item to its parent. Because of the second pass, a child
 * may appear before its parent in the XML. Child items also stay in the flat groupItems list.
 * Equality and hashing use the role alone.
 */
package com.daldevex.harmony.plugin.web.resources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public final class ModuleMenuGroup implements Serializable{

    private final String role;
    private final List<ModuleMenuReferenceItem> groupItems;
    private final Map<String, ModuleMenuReferenceItem> mapOfIdandItems;

    /**
     * The map stays empty and no parent linking happens, so any hierarchy must already exist in
     * the given items.
     */
    public ModuleMenuGroup(String role, List<ModuleMenuReferenceItem> groupItems) {
        this.role = role;
        this.groupItems = groupItems;
        this.mapOfIdandItems = new HashMap<>();
    }

    public ModuleMenuGroup(Element groupElement) {

        role = groupElement.getAttributeValue("role");
        groupItems = new ArrayList<>();

        mapOfIdandItems = new HashMap<>();
        List<Element> items = groupElement.getChildren();

        for (Element element : items) {
            ModuleMenuReferenceItem menuItem = new ModuleMenuReferenceItem(element);
            // With duplicate ids, the later item replaces the map entry, so children attach to it,
            // while both items remain in groupItems.
            mapOfIdandItems.put(menuItem.getModuleId(), menuItem);

            groupItems.add(menuItem);

        }

        // link each item to its parent, when the parent is in this group
        for (ModuleMenuReferenceItem item : groupItems) {
            if (item.hasParent()) {
                String parentId = item.getParentId();
                ModuleMenuReferenceItem parent = mapOfIdandItems.get(parentId);
                // A parent id that names no item in this group is ignored, and that item keeps no
                // parent link.
                if (parent != null) {
                    parent.addToChildren(item);
                }
            }
        }

    }

    @Override
    public String toString() {
        return "ModuleGroup{" + "role=" + role + ", groupItems=" + groupItems + '}';
    }

    public String getGroupRole() {
        return role;
    }

    public List<ModuleMenuReferenceItem> getGroupItems() {
        return groupItems;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ModuleMenuGroup other = (ModuleMenuGroup) obj;
        if ((this.role == null) ? (other.role != null) : !this.role.equals(other.role)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 73 * hash + (this.role != null ? this.role.hashCode() : 0);
        return hash;
    }

}
