package com.jaldeza.web.preview.util;

import com.jaldeza.web.preview.model.SessionModelPKAware;
import com.telmerex.data.BinaryData;
import com.telmerex.data.CharacterData;
import com.telmerex.dcp.ComponentPresentation;
import com.telmerex.storage.BaseEntity;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Helper class for building keys.
 */
public final class ObjectKeyUtil
{
    private ObjectKeyUtil()
    {
    }

    /**
     * Builds a key from an entity pk.
     * @param obj Preview entity
     * @return Key related to the Preview Entity and strictly related to the object keys.
     * @throws SessionHandlingException If there is an exception while building the key.
     */
    public static String buildObjectKey(BaseEntity obj) throws SessionHandlingException
    {
        if (obj == null)
        {
            return null;
        }
        // The key is the concrete class name plus the PK. For an Integer PK of 42 on class a.B the
        // key is "a.B[ pk=42 ]".
        return buildSignatureForPK(obj.getPK(), obj.getClass().getName());
    }

    /**
     * Builds a key from a character data pk.
     * @param obj Character Data to retrieve the pk.
     * @return Key related to the Character Data.
     * @throws SessionHandlingException If there is an exception while building the key.
     */
    public static String buildObjectKey(CharacterData obj) throws SessionHandlingException
    {
        if (obj == null)
        {
            return null;
        }
        // The key uses namespace, publication and item id, and labels the id pageId whatever the
        // item is. Ids 1, 5 and 10 give "Cls[ namespaceId=1 publicationId=5 pageId=10 ]".
        return obj.getClass().getName() +
                "[ namespaceId=" + obj.getNamespaceId() + " publicationId=" + obj.getPublicationId() + " pageId=" + obj
                .getId() + " ]";
    }

    /**
     * Builds a key from a component presentation.
     * @param obj Component Presentation Data to retrieve the pk.
     * @return Key related to a Component Presentation data
     * @throws SessionHandlingException If there is an exception while building the key.
     */
    private static String buildComponentPresentationObjectKey(ComponentPresentation obj)
            throws SessionHandlingException
    {
        if (obj == null)
        {
            return null;
        }
        return obj.getClass().getName() +
                "[ namespaceId=" + obj.getNamespaceId() + " publicationId=" + obj.getPublicationId() + " componentId="
                + obj.getComponentId() + " componentTemplateId=" + obj.getComponentTemplateId() + " ]";
    }

    /**
     * Builds a key from an object pk.
     * @param obj any object pk.
     * @return Key related to the object and strictly related to the object keys.
     * @throws SessionHandlingException If there is an exception while building the key.
     */
    public static String buildObjectKey(Object obj) throws SessionHandlingException
    {
        // The order of checks matters: an object matching several types gets the key of the first
        // match. Callers whose static type already matches an overload bypass this method.
        String retVal;
        if (obj == null)
        {
            retVal = null;
        }
        else if (obj instanceof BaseEntity)
        {
            retVal = buildObjectKey((BaseEntity) obj);
        }
        else if (obj instanceof BinaryData)
        {
            retVal = buildObjectKey((BinaryData) obj);
        }
        else if (obj instanceof SessionModelPKAware)
        {
            retVal = buildObjectKey((SessionModelPKAware) obj);
        }
        else if (obj instanceof CharacterData)
        {
            retVal = buildObjectKey((CharacterData) obj);
        }
        else if (obj instanceof ComponentPresentation)
        {
            retVal = buildComponentPresentationObjectKey((ComponentPresentation) obj);
        }
        else
        {
            // Fallback: every readable bean property of the object itself goes into the key as
            // name=value.
            StringBuilder objectSignature = new StringBuilder(obj.getClass().getName()).append("[ ");
            withObjectProperties(objectSignature, obj);
            objectSignature.append("]");
            retVal = objectSignature.toString();
        }
        return retVal;
    }

    /**
     * Builds a key from a binary data id.
     * @param obj The binary entity instance.
     * @return Key related to the binary data
     * @throws SessionHandlingException If there is an exception while building the key.
     */
    public static String buildObjectKey(BinaryData obj) throws SessionHandlingException
    {
        if (obj == null)
        {
            return null;
        }
        // Binary keys use only the id, not the publication or namespace.
        return obj.getClass().getName() + "[ pk=" + obj.getId() + " ]";
    }

    /**
     * Build the session item key for a session entity with composite pk.
     * @param obj The object to build the key for.
     * @return The object key
     * @throws SessionHandlingException In case of a problem
     */
    public static String buildObjectKey(SessionModelPKAware obj) throws SessionHandlingException
    {
        if (obj == null)
        {
            return null;
        }
        return buildSignatureForPK(obj.getPK(), obj.getClass().getName());
    }

    private static String buildSignatureForPK(Object pkObject, String className) throws SessionHandlingException
    {
        StringBuilder objectSignature = new StringBuilder(className).append("[ ");
        // Integer and String PKs print the same way. A null PK gives "Cls[ ]".
        if (pkObject instanceof Integer)
        {
            objectSignature.append("pk=").append(pkObject).append(' ');
        }
        else if (pkObject instanceof String)
        {
            objectSignature.append("pk=").append(pkObject).append(' ');
        }
        else if (pkObject != null)
        {
            // A composite PK contributes each of its readable properties.
            withObjectProperties(objectSignature, pkObject);
        }
        objectSignature.append("]");
        return objectSignature.toString();
    }

    private static void withObjectProperties(StringBuilder objectSignature, Object pkObject)
            throws SessionHandlingException
    {
        try
        {
            // Using Object.class as the stop class leaves out getClass, so "class" never appears
            // in a key.
            BeanInfo info = Introspector.getBeanInfo(pkObject.getClass(), Object.class);
            for (PropertyDescriptor descriptor : info.getPropertyDescriptors())
            {
                Method readMethod = descriptor.getReadMethod();
                if (readMethod != null)
                {
                    // Values are printed through their toString, so PK classes need a stable
                    // toString for equal keys to match. A property with value 7 adds "itemId=7 ".
                    objectSignature.append(descriptor.getName())
                            .append("=")
                            .append(readMethod.invoke(pkObject))
                            .append(' ');
                }
            }
        }
        catch (IllegalAccessException | InvocationTargetException | IntrospectionException e)
        {
            // Reflection failures, including an exception thrown by a getter, surface as
            // SessionHandlingException.
            throw new SessionHandlingException("Unable to build object key", e);
        }
    }
}
