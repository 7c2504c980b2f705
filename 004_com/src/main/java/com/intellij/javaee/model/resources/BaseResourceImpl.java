/*
 * Adapts a resource reference so that its description comes from the first entry of a list that
 * subclasses supply. Authentication type, shareability and lookup always answer with the empty
 * generic value.
 */
package com.intellij.javaee.model.resources;

import com.intellij.javaee.model.xml.Description;
import com.intellij.javaee.model.xml.ResAuth;
import com.intellij.javaee.model.xml.ResourceReference;
import com.intellij.util.xml.GenericValue;

import java.util.List;

public abstract class BaseResourceImpl extends ResourceGroupImpl implements ResourceReference {

    public abstract List<Description> getDescriptions();

    public GenericValue<String> getDescription() {
        // An empty list returns the null instance before get(0) can fail. With two descriptions,
        // only the first one's value is returned.
        if (getDescriptions().size() == 0) return GenericValueImpl.nullInstance();
        return GenericValueImpl.getInstance(getDescriptions().get(0).getValue());
    }

    public GenericValue<ResAuth> getAuthenticationType() {
        return GenericValueImpl.nullInstance();
    }

    public GenericValue<Boolean> isShareable() {
        return GenericValueImpl.nullInstance();
    }

    public GenericValue<String> getLookup() {
        return GenericValueImpl.nullInstance();
    }
}
