package com.drarovan.flt.packaging.manager;

import com.drarovan.ramona.core.BoolRef;
import com.drarovan.ramona.core.Component;
import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.ModelObject;
import com.drarovan.ramona.core.ObjectRef;
import com.drarovan.ramona.core.StringRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.Child;
import unnamed.Item;
import unnamed.ListListener;
import unnamed.ListenerSet;
import unnamed.EventHandler;
import unnamed.Node;
import unnamed.ObjectFactory;
import unnamed.Owner;
import unnamed.StateFactory;
import unnamed.Strength;
import unnamed.ValueNotifier;

public abstract class PackageNode extends ModelObject implements Node {
    // Listener registries are shared by all instances and keyed by the node they observe.
    private static HashMap itemObservers;
    protected List items;
    private static HashMap ownerObservers;
    protected Container owner;
    private static HashMap partObservers;
    protected List parts;
    private static HashMap linkObservers;
    protected List links;
    private static HashMap portObservers;
    protected List ports;
    private static HashMap modeObservers;
    protected List modes;
    private static HashMap enabledObservers;
    protected boolean enabled;
    private static HashMap visibleObservers;
    protected boolean visible;
    private static HashMap labelObservers;
    protected String label;
    static final boolean $assertionsDisabled = !PackageNode.class.desiredAssertionStatus();

    protected PackageNode() {
        enabled = false;
        visible = true;
        label = "";
    }

    public Handle getHandle() {
        return (Handle)ContextRegistry.current().resolve((Component)(Handle)this);
    }

    public Context getContext() {
        return ContextRegistry.current();
    }

    public List getItems() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return items == null?Collections.EMPTY_LIST:Collections.unmodifiableList(items);
        }
    }

    public ListRef getReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, getContext().getItemsFeature());
        }
    }

    public int getItemCount() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return items == null?0:items.size();
        }
    }

    public Container getItem(int var1) {
        if(!$assertionsDisabled && var1 < 0) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && var1 >= getItemCount()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return (Container)items.get(var1);
        }
    }

    public int indexOfItem(Item var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !(var1 instanceof Container)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return items == null?-1:items.indexOf(var1);
        }
    }

    public void addItemAt(Container var1, int var2) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            insertItem(var1, var2);
        }
    }

    public final void appendItem(Container var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.addItemAt(var1, this.getItemCount());
        }
    }

    public void insertItem(Container var1, int var2) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && items != null && items.contains(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (var2 < 0 || var2 > this.getItemCount())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(items == null) {
                items = new ArrayList();
            }

            // Only a strong reference takes ownership of the inserted element.
            boolean var3 = getContext().getItemsFeature().getStrength() == Strength.STRONG;
            this.notifyInsert(getContext().getItemsFeature(), this, var1, var2);
            items.add(var2, var1);
            if(var3) {
                var1.setParent(getContext().getItemsFeature(), this);
                this.attachChild(var1);
            }

            if(PackageNode.itemObservers != null) {
                ListenerSet var4 = (ListenerSet)PackageNode.itemObservers.get(this);
                if(var4 != null) {
                    var4.fireInserted(new ListRef(this, getContext().getItemsFeature()), var2, 1);
                }
            }

        }
    }

    protected void removeItemAt(Container var1, int var2) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && items == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !items.contains(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (var2 < 0 || var2 >= items.size())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !((Container)items.get(var2)).equals(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            boolean var3 = getContext().getItemsFeature().getStrength() == Strength.STRONG;
            this.notifyRemove(getContext().getItemsFeature(), this, var1, var2);
            if(PackageNode.itemObservers != null) {
                ListenerSet var4 = (ListenerSet)PackageNode.itemObservers.get(this);
                if(var4 != null) {
                    var4.fireRemoved(new ListRef(this, getContext().getItemsFeature()), var2, 1);
                }
            }

            items.remove(var2);
            if(var3) {
                var1.setParent((Owner)null, (ModelObject)null);
            }

        }
    }

    protected void clearItems() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(items != null && !items.isEmpty()) {
                this.notifyClear(getContext().getItemsFeature(), this);
                if(PackageNode.itemObservers != null) {
                    ListenerSet var1 = (ListenerSet)PackageNode.itemObservers.get(this);
                    if(var1 != null) {
                        var1.fireRemoved(new ListRef(this, getContext().getItemsFeature()), 0, items.size());
                    }
                }

                if(getContext().getItemsFeature().getStrength() == Strength.STRONG) {
                    for(Iterator var3 = items.iterator(); var3.hasNext();) {
                        ((Container)var3.next()).setParent((Owner)null, (ModelObject)null);
                    }
                }

                items = null;
            }

        }
    }

    public void addItemsListener(ListListener var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.itemObservers == null) {
                PackageNode.itemObservers = new HashMap();
            }

            ListenerSet var2 = (ListenerSet)PackageNode.itemObservers.get(this);
            if(var2 == null) {
                var2 = new ListenerSet();
                PackageNode.itemObservers.put(this, var2);
            }

            var2.register(this.getReference(), var1);
        }
    }

    public void removeItemsListener(ListListener var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.itemObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.itemObservers != null) {
                ListenerSet var2 = (ListenerSet)PackageNode.itemObservers.get(this);
                if(!$assertionsDisabled && var2 == null) {
                    throw new AssertionError();
                }

                if(var2 != null) {
                    var2.unregister(this.getReference(), var1);
                    if(var2.hasNoListeners()) {
                        PackageNode.itemObservers.remove(this);
                    }
                }
            }

        }
    }

    public Container getOwner() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return owner;
        }
    }

    public ObjectRef getOwnerReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new ObjectRef(this, getContext().getOwnerFeature());
        }
    }

    public void setOwnerLink(Item var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && var1 != null && !(var1 instanceof Container)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.setOwner((Container)var1);
        }
    }

    protected void setOwner(Container var1) {
        if(!$assertionsDisabled && var1 != null && !(var1 instanceof Container)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            boolean var2 = getContext().getOwnerFeature().getStrength() == Strength.STRONG;
            if(this.owner == null && var1 != null || this.owner != null && !this.owner.equals(var1)) {
                this.notifyReferenceSet(getContext().getOwnerFeature(), this, var1);
                Container var3 = this.owner;
                this.owner = var1;
                if(var1 != null && var2) {
                    var1.setParent(getContext().getOwnerFeature(), this);
                    this.attachChild(var1);
                }

                this.onOwnerChanged(var3);
                if(PackageNode.ownerObservers != null) {
                    ValueNotifier var4 = (ValueNotifier)PackageNode.ownerObservers.get(this);
                    if(var4 != null) {
                        var4.fireValueChanged(new ObjectRef(this, getContext().getOwnerFeature()), var1, var3);
                    }
                }

                if(var3 != null && var2) {
                    var3.setParent((Owner)null, (ModelObject)null);
                }

            }
        }
    }

    protected void onOwnerChanged(Container var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        }
    }

    public void addOwnerListener(EventHandler var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.ownerObservers == null) {
                PackageNode.ownerObservers = new HashMap();
            }

            ValueNotifier var2 = (ValueNotifier)PackageNode.ownerObservers.get(this);
            if(var2 == null) {
                var2 = new ValueNotifier();
                PackageNode.ownerObservers.put(this, var2);
            }

            var2.addListener(var1);
        }
    }

    public void removeOwnerListener(EventHandler var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.ownerObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.ownerObservers != null) {
                ValueNotifier var2 = (ValueNotifier)PackageNode.ownerObservers.get(this);
                if(!$assertionsDisabled && var2 == null) {
                    throw new AssertionError();
                }

                if(var2 != null) {
                    var2.removeListener(var1);
                    if(var2.getListenerCount() == 0) {
                        PackageNode.ownerObservers.remove(this);
                    }
                }
            }

        }
    }

    public List getParts() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return parts == null?Collections.EMPTY_LIST:Collections.unmodifiableList(parts);
        }
    }

    public ListRef getPartsReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, getContext().getPartsFeature());
        }
    }

    public int getPartCount() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return parts == null?0:parts.size();
        }
    }

    public Part getPart(int var1) {
        if(!$assertionsDisabled && var1 < 0) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && var1 >= this.getPartCount()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return (Part)parts.get(var1);
        }
    }

    public int indexOfPart(Child var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !(var1 instanceof Part)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return parts == null?-1:parts.indexOf(var1);
        }
    }

    public void addPartAt(Part var1, int var2) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            insertPart(var1, var2);
        }
    }

    public final void appendPart(Part var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.addPartAt(var1, this.getPartCount());
        }
    }

    public void clearParts() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachAllParts();
        }
    }

    public void removePart(Part var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachPartAt(var1, parts.indexOf(var1));
        }
    }

    public void insertPart(Part var1, int var2) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && parts != null && parts.contains(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && var1.getParent() != null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (var2 < 0 || var2 > this.getPartCount())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(parts == null) {
                parts = new ArrayList();
            }

            this.notifyInsert(getContext().getPartsFeature(), this, var1, var2);
            parts.add(var2, var1);
            var1.setParent(getContext().getPartsFeature(), this);
            this.attachChild(var1);
            if(PackageNode.partObservers != null) {
                ListenerSet var3 = (ListenerSet)PackageNode.partObservers.get(this);
                if(var3 != null) {
                    var3.fireInserted(new ListRef(this, getContext().getPartsFeature()), var2, 1);
                }
            }

        }
    }

    protected void detachPartAt(Part var1, int var2) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && parts == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !parts.contains(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && var1.getParent() != this) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (var2 < 0 || var2 >= parts.size())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !((Part)parts.get(var2)).equals(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.notifyRemove(getContext().getPartsFeature(), this, var1, var2);
            if(PackageNode.partObservers != null) {
                ListenerSet var3 = (ListenerSet)PackageNode.partObservers.get(this);
                if(var3 != null) {
                    var3.fireRemoved(new ListRef(this, getContext().getPartsFeature()), var2, 1);
                }
            }

            parts.remove(var2);
            var1.setParent((Owner)null, (ModelObject)null);
        }
    }

    protected void detachAllParts() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(parts != null && !parts.isEmpty()) {
                this.notifyClear(getContext().getPartsFeature(), this);
                if(PackageNode.partObservers != null) {
                    ListenerSet var1 = (ListenerSet)PackageNode.partObservers.get(this);
                    if(var1 != null) {
                        var1.fireRemoved(new ListRef(this, getContext().getPartsFeature()), 0, parts.size());
                    }
                }

                Iterator var2 = parts.iterator();

                while(var2.hasNext()) {
                    Part var3 = (Part)var2.next();
                    var3.setParent((Owner)null, (ModelObject)null);
                }

                parts = null;
            }

        }
    }

    public void addPartsListener(ListListener var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.partObservers == null) {
                PackageNode.partObservers = new HashMap();
            }

            ListenerSet var2 = (ListenerSet)PackageNode.partObservers.get(this);
            if(var2 == null) {
                var2 = new ListenerSet();
                PackageNode.partObservers.put(this, var2);
            }

            var2.register(this.getPartsReference(), var1);
        }
    }

    public void removePartsListener(ListListener var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.partObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.partObservers != null) {
                ListenerSet var2 = (ListenerSet)PackageNode.partObservers.get(this);
                if(!$assertionsDisabled && var2 == null) {
                    throw new AssertionError();
                }

                if(var2 != null) {
                    var2.unregister(this.getPartsReference(), var1);
                    if(var2.hasNoListeners()) {
                        PackageNode.partObservers.remove(this);
                    }
                }
            }

        }
    }

    public List getLinks() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return links == null?Collections.EMPTY_LIST:Collections.unmodifiableList(links);
        }
    }

    public ListRef getLinksReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, getContext().getLinksFeature());
        }
    }

    public int getLinkCount() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return links == null?0:links.size();
        }
    }

    public Part getLink(int var1) {
        if(!$assertionsDisabled && var1 < 0) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && var1 >= this.getLinkCount()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return (Part)links.get(var1);
        }
    }

    public int indexOfLink(Child var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !(var1 instanceof Part)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return links == null?-1:links.indexOf(var1);
        }
    }

    public void addLinkAt(Part var1, int var2) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            insertLink(var1, var2);
        }
    }

    public final void appendLink(Part var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.addLinkAt(var1, this.getLinkCount());
        }
    }

    public void clearLinks() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachAllLinks();
        }
    }

    public void removeLink(Part var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachLinkAt(var1, links.indexOf(var1));
        }
    }

    public void insertLink(Part var1, int var2) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && links != null && links.contains(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (var2 < 0 || var2 > this.getLinkCount())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(links == null) {
                links = new ArrayList();
            }

            boolean var3 = getContext().getLinksFeature().getStrength() == Strength.STRONG;
            this.notifyInsert(getContext().getLinksFeature(), this, var1, var2);
            links.add(var2, var1);
            if(var3) {
                var1.setParent(getContext().getLinksFeature(), this);
                this.attachChild(var1);
            }

            if(PackageNode.linkObservers != null) {
                ListenerSet var4 = (ListenerSet)PackageNode.linkObservers.get(this);
                if(var4 != null) {
                    var4.fireInserted(new ListRef(this, getContext().getLinksFeature()), var2, 1);
                }
            }

        }
    }

    protected void detachLinkAt(Part var1, int var2) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && links == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !links.contains(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (var2 < 0 || var2 >= links.size())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !((Part)links.get(var2)).equals(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            boolean var3 = getContext().getLinksFeature().getStrength() == Strength.STRONG;
            this.notifyRemove(getContext().getLinksFeature(), this, var1, var2);
            if(PackageNode.linkObservers != null) {
                ListenerSet var4 = (ListenerSet)PackageNode.linkObservers.get(this);
                if(var4 != null) {
                    var4.fireRemoved(new ListRef(this, getContext().getLinksFeature()), var2, 1);
                }
            }

            links.remove(var2);
            if(var3) {
                var1.setParent((Owner)null, (ModelObject)null);
            }

        }
    }

    protected void detachAllLinks() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(links != null && !links.isEmpty()) {
                this.notifyClear(getContext().getLinksFeature(), this);
                if(PackageNode.linkObservers != null) {
                    ListenerSet var2 = (ListenerSet)PackageNode.linkObservers.get(this);
                    if(var2 != null) {
                        var2.fireRemoved(new ListRef(this, getContext().getLinksFeature()), 0, links.size());
                    }
                }

                if(getContext().getLinksFeature().getStrength() == Strength.STRONG) {
                    for(Iterator var3 = links.iterator(); var3.hasNext();) {
                        ((Part)var3.next()).setParent((Owner)null, (ModelObject)null);
                    }
                }

                links = null;
            }

        }
    }

    public void addLinksListener(ListListener var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.linkObservers == null) {
                PackageNode.linkObservers = new HashMap();
            }

            ListenerSet var2 = (ListenerSet)PackageNode.linkObservers.get(this);
            if(var2 == null) {
                var2 = new ListenerSet();
                PackageNode.linkObservers.put(this, var2);
            }

            var2.register(this.getLinksReference(), var1);
        }
    }

    public void removeLinksListener(ListListener var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.linkObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.linkObservers != null) {
                ListenerSet var2 = (ListenerSet)PackageNode.linkObservers.get(this);
                if(!$assertionsDisabled && var2 == null) {
                    throw new AssertionError();
                }

                if(var2 != null) {
                    var2.unregister(this.getLinksReference(), var1);
                    if(var2.hasNoListeners()) {
                        PackageNode.linkObservers.remove(this);
                    }
                }
            }

        }
    }

    public List getPorts() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return ports == null?Collections.EMPTY_LIST:Collections.unmodifiableList(ports);
        }
    }

    public ListRef getPortsReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, getContext().getPortsFeature());
        }
    }

    public int getPortCount() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return ports == null?0:ports.size();
        }
    }

    public Part getPort(int var1) {
        if(!$assertionsDisabled && var1 < 0) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && var1 >= this.getPortCount()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return (Part)ports.get(var1);
        }
    }

    public int indexOfPort(Child var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !(var1 instanceof Part)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return ports == null?-1:ports.indexOf(var1);
        }
    }

    public void addPortAt(Part var1, int var2) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            insertPort(var1, var2);
        }
    }

    public final void appendPort(Part var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.addPortAt(var1, this.getPortCount());
        }
    }

    public void removePort(Part var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachPortAt(var1, ports.indexOf(var1));
        }
    }

    public void insertPort(Part var1, int var2) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && ports != null && ports.contains(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (var2 < 0 || var2 > this.getPortCount())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(ports == null) {
                ports = new ArrayList();
            }

            boolean var3 = getContext().getPortsFeature().getStrength() == Strength.STRONG;
            this.notifyInsert(getContext().getPortsFeature(), this, var1, var2);
            ports.add(var2, var1);
            if(var3) {
                var1.setParent(getContext().getPortsFeature(), this);
                this.attachChild(var1);
            }

            if(PackageNode.portObservers != null) {
                ListenerSet var4 = (ListenerSet)PackageNode.portObservers.get(this);
                if(var4 != null) {
                    var4.fireInserted(new ListRef(this, getContext().getPortsFeature()), var2, 1);
                }
            }

        }
    }

    protected void detachPortAt(Part var1, int var2) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && ports == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !ports.contains(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (var2 < 0 || var2 >= ports.size())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !((Part)ports.get(var2)).equals(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            boolean var3 = getContext().getPortsFeature().getStrength() == Strength.STRONG;
            this.notifyRemove(getContext().getPortsFeature(), this, var1, var2);
            if(PackageNode.portObservers != null) {
                ListenerSet var4 = (ListenerSet)PackageNode.portObservers.get(this);
                if(var4 != null) {
                    var4.fireRemoved(new ListRef(this, getContext().getPortsFeature()), var2, 1);
                }
            }

            ports.remove(var2);
            if(var3) {
                var1.setParent((Owner)null, (ModelObject)null);
            }

        }
    }

    public void clearPorts() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachAllPorts();
        }
    }

    protected void detachAllPorts() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(ports != null && !ports.isEmpty()) {
                this.notifyClear(getContext().getPortsFeature(), this);
                if(PackageNode.portObservers != null) {
                    ListenerSet var2 = (ListenerSet)PackageNode.portObservers.get(this);
                    if(var2 != null) {
                        var2.fireRemoved(new ListRef(this, getContext().getPortsFeature()), 0, ports.size());
                    }
                }

                if(getContext().getPortsFeature().getStrength() == Strength.STRONG) {
                    for(Iterator var3 = ports.iterator(); var3.hasNext();) {
                        ((Part)var3.next()).setParent((Owner)null, (ModelObject)null);
                    }
                }

                ports = null;
            }

        }
    }

    public void addPortsListener(ListListener var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.portObservers == null) {
                PackageNode.portObservers = new HashMap();
            }

            ListenerSet var2 = (ListenerSet)PackageNode.portObservers.get(this);
            if(var2 == null) {
                var2 = new ListenerSet();
                PackageNode.portObservers.put(this, var2);
            }

            var2.register(this.getPortsReference(), var1);
        }
    }

    public void removePortsListener(ListListener var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.portObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.portObservers != null) {
                ListenerSet var2 = (ListenerSet)PackageNode.portObservers.get(this);
                if(!$assertionsDisabled && var2 == null) {
                    throw new AssertionError();
                }

                if(var2 != null) {
                    var2.unregister(this.getPortsReference(), var1);
                    if(var2.hasNoListeners()) {
                        PackageNode.portObservers.remove(this);
                    }
                }
            }

        }
    }

    public List getModes() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return modes == null?Collections.EMPTY_LIST:Collections.unmodifiableList(modes);
        }
    }

    public ListRef getModesReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, getContext().getModesFeature());
        }
    }

    public int getModeCount() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return modes == null?0:modes.size();
        }
    }

    public Part getMode(int var1) {
        if(!$assertionsDisabled && var1 < 0) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && var1 >= this.getModeCount()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return (Part)modes.get(var1);
        }
    }

    public int indexOfMode(Child var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !(var1 instanceof Part)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return modes == null?-1:modes.indexOf(var1);
        }
    }

    public void addModeAt(Part var1, int var2) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            insertMode(var1, var2);
        }
    }

    public final void appendMode(Part var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.addModeAt(var1, this.getModeCount());
        }
    }

    public void removeMode(Part var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachModeAt(var1, modes.indexOf(var1));
        }
    }

    public void insertMode(Part var1, int var2) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && modes != null && modes.contains(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (var2 < 0 || var2 > this.getModeCount())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(modes == null) {
                modes = new ArrayList();
            }

            boolean var3 = getContext().getModesFeature().getStrength() == Strength.STRONG;
            this.notifyInsert(getContext().getModesFeature(), this, var1, var2);
            modes.add(var2, var1);
            if(var3) {
                var1.setParent(getContext().getModesFeature(), this);
                this.attachChild(var1);
            }

            if(PackageNode.modeObservers != null) {
                ListenerSet var4 = (ListenerSet)PackageNode.modeObservers.get(this);
                if(var4 != null) {
                    var4.fireInserted(new ListRef(this, getContext().getModesFeature()), var2, 1);
                }
            }

        }
    }

    protected void detachModeAt(Part var1, int var2) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && modes == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !modes.contains(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (var2 < 0 || var2 >= modes.size())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !((Part)modes.get(var2)).equals(var1)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            boolean var3 = getContext().getModesFeature().getStrength() == Strength.STRONG;
            this.notifyRemove(getContext().getModesFeature(), this, var1, var2);
            if(PackageNode.modeObservers != null) {
                ListenerSet var4 = (ListenerSet)PackageNode.modeObservers.get(this);
                if(var4 != null) {
                    var4.fireRemoved(new ListRef(this, getContext().getModesFeature()), var2, 1);
                }
            }

            modes.remove(var2);
            if(var3) {
                var1.setParent((Owner)null, (ModelObject)null);
            }

        }
    }

    protected void detachAllModes() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(modes != null && !modes.isEmpty()) {
                this.notifyClear(getContext().getModesFeature(), this);
                if(PackageNode.modeObservers != null) {
                    ListenerSet var2 = (ListenerSet)PackageNode.modeObservers.get(this);
                    if(var2 != null) {
                        var2.fireRemoved(new ListRef(this, getContext().getModesFeature()), 0, modes.size());
                    }
                }

                if(getContext().getModesFeature().getStrength() == Strength.STRONG) {
                    for(Iterator var3 = modes.iterator(); var3.hasNext();) {
                        ((Part)var3.next()).setParent((Owner)null, (ModelObject)null);
                    }
                }

                modes = null;
            }

        }
    }

    public void addModesListener(ListListener var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.modeObservers == null) {
                PackageNode.modeObservers = new HashMap();
            }

            ListenerSet var2 = (ListenerSet)PackageNode.modeObservers.get(this);
            if(var2 == null) {
                var2 = new ListenerSet();
                PackageNode.modeObservers.put(this, var2);
            }

            var2.register(this.getModesReference(), var1);
        }
    }

    public void removeModesListener(ListListener var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.modeObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.modeObservers != null) {
                ListenerSet var2 = (ListenerSet)PackageNode.modeObservers.get(this);
                if(!$assertionsDisabled && var2 == null) {
                    throw new AssertionError();
                }

                if(var2 != null) {
                    var2.unregister(this.getModesReference(), var1);
                    if(var2.hasNoListeners()) {
                        PackageNode.modeObservers.remove(this);
                    }
                }
            }

        }
    }

    public BoolRef getEnabledReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new BoolRef(this, getContext().getEnabledFeature());
        }
    }

    public boolean getEnabled() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return enabled;
        }
    }

    protected void setEnabled(boolean var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(var1 != enabled) {
                this.notifyBooleanSet(getContext().getEnabledFeature(), this, var1);
                boolean var2 = enabled;
                enabled = var1;
                this.onEnabledChanged(var2);
                if(PackageNode.enabledObservers != null) {
                    ValueNotifier var3 = (ValueNotifier)PackageNode.enabledObservers.get(this);
                    if(var3 != null) {
                        var3.fireValueChanged(this.getEnabledReference(), var1, var2);
                    }
                }
            }

        }
    }

    protected void onEnabledChanged(boolean var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        }
    }

    public void addEnabledListener(EventHandler var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.enabledObservers == null) {
                PackageNode.enabledObservers = new HashMap();
            }

            ValueNotifier var2 = (ValueNotifier)PackageNode.enabledObservers.get(this);
            if(var2 == null) {
                var2 = new ValueNotifier();
                PackageNode.enabledObservers.put(this, var2);
            }

            var2.addListener(var1);
        }
    }

    public void removeEnabledListener(EventHandler var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.enabledObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.enabledObservers != null) {
                ValueNotifier var2 = (ValueNotifier)PackageNode.enabledObservers.get(this);
                if(!$assertionsDisabled && var2 == null) {
                    throw new AssertionError();
                }

                if(var2 != null) {
                    var2.removeListener(var1);
                    if(var2.getListenerCount() == 0) {
                        PackageNode.enabledObservers.remove(this);
                    }
                }
            }

        }
    }

    public BoolRef getVisibleReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new BoolRef(this, getContext().getVisibleFeature());
        }
    }

    public boolean getVisible() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return visible;
        }
    }

    protected void updateVisible(boolean var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.setVisible(var1);
        }
    }

    protected void setVisible(boolean var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(var1 != visible) {
                this.notifyBooleanSet(getContext().getVisibleFeature(), this, var1);
                boolean var2 = visible;
                visible = var1;
                this.onVisibleChanged(var2);
                if(PackageNode.visibleObservers != null) {
                    ValueNotifier var3 = (ValueNotifier)PackageNode.visibleObservers.get(this);
                    if(var3 != null) {
                        var3.fireValueChanged(this.getVisibleReference(), var1, var2);
                    }
                }
            }

        }
    }

    protected void onVisibleChanged(boolean var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        }
    }

    public void addVisibleListener(EventHandler var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.visibleObservers == null) {
                PackageNode.visibleObservers = new HashMap();
            }

            ValueNotifier var2 = (ValueNotifier)PackageNode.visibleObservers.get(this);
            if(var2 == null) {
                var2 = new ValueNotifier();
                PackageNode.visibleObservers.put(this, var2);
            }

            var2.addListener(var1);
        }
    }

    public void removeVisibleListener(EventHandler var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.visibleObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.visibleObservers != null) {
                ValueNotifier var2 = (ValueNotifier)PackageNode.visibleObservers.get(this);
                if(!$assertionsDisabled && var2 == null) {
                    throw new AssertionError();
                }

                if(var2 != null) {
                    var2.removeListener(var1);
                    if(var2.getListenerCount() == 0) {
                        PackageNode.visibleObservers.remove(this);
                    }
                }
            }

        }
    }

    public StringRef getLabelReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new StringRef(this, getContext().getLabelFeature());
        }
    }

    public String getLabel() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return label;
        }
    }

    public void setLabel(String var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            applyLabel(var1);
        }
    }

    protected void applyLabel(String var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else {
            if(!var1.equals(label)) {
                this.notifyStringSet(getContext().getLabelFeature(), this, var1);
                String var2 = label;
                label = var1;
                this.onLabelChanged(var2);
                if(PackageNode.labelObservers != null) {
                    ValueNotifier var3 = (ValueNotifier)PackageNode.labelObservers.get(this);
                    if(var3 != null) {
                        var3.fireValueChanged(this.getLabelReference(), var1, var2);
                    }
                }
            }

        }
    }

    protected void onLabelChanged(String var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        }
    }

    public void addLabelListener(EventHandler var1) {
        if(!$assertionsDisabled && var1 == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.labelObservers == null) {
                PackageNode.labelObservers = new HashMap();
            }

            ValueNotifier var2 = (ValueNotifier)PackageNode.labelObservers.get(this);
            if(var2 == null) {
                var2 = new ValueNotifier();
                PackageNode.labelObservers.put(this, var2);
            }

            var2.addListener(var1);
        }
    }

    public void removeLabelListener(EventHandler var1) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.labelObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.labelObservers != null) {
                ValueNotifier var2 = (ValueNotifier)PackageNode.labelObservers.get(this);
                if(!$assertionsDisabled && var2 == null) {
                    throw new AssertionError();
                }

                if(var2 != null) {
                    var2.removeListener(var1);
                    if(var2.getListenerCount() == 0) {
                        PackageNode.labelObservers.remove(this);
                    }
                }
            }

        }
    }

    @Override
    public ModelObject getResolvedObject() {
        return this.getHandle();
    }

    @Override
    public ObjectFactory getObjectFactory() {
        return this.getContext();
    }

    @Override
    public Component getResolvedComponent() {
        return this.getHandle();
    }

    @Override
    public StateFactory getStateFactory() {
        return this.getContext();
    }

    @Override
    public Object clone() {
        return this.getHandle();
    }
}
