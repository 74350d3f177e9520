package com.telmerex.smarttarget.analytics.tracking;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to serialize and obfuscate Experiment Dimensions on the SmartTarget tracking URL.
 * The tracking URL is built based on the value produced by using the serialize() method.
 * Subsequently, when the URL is called on the server, it is de-serialized to extract the Experiments Dimensions,
 * using the same salt string was used on the calling page. The salt is never sent as part of the URL,
 * since that would defeat the purpose of obfuscating the Experiment Dimensions.
 */
public class TrackingUrlParameter {

    private static final Logger LOG = LoggerFactory.getLogger(TrackingUrlParameter.class);

    protected static Base64 base64 = new Base64();

    // Maximum number of salt characters used for obfuscation.
    protected final int SALT_MAXIMUM_LENGTH = 20;

    protected String salt;
    protected ExperimentDimensions dimensions;

    /**
     * Constructor.
     *
     * @param salt The string to obfuscate the messages by.
     */
    public TrackingUrlParameter(String salt) {
        setSalt(salt);
    }

    /**
     * Constructor.
     *
     * @param salt       The string to obfuscate the messages by.
     * @param dimensions The ExperimentDimensions object that represents the message to send.
     */
    public TrackingUrlParameter(String salt, ExperimentDimensions dimensions) {
        setSalt(salt);
        setExperimentDimensions(dimensions);
    }

    public String getSalt() {
        return this.salt;
    }

    protected void setSalt(String value) {
        // The value of the salt is limited in length to maximum 20 characters.
        this.salt = StringUtils.isNotEmpty(value) ? value.substring(0, Math.min(value.length(), SALT_MAXIMUM_LENGTH)) : null;
    }

    public ExperimentDimensions getExperimentDimensions() {
        return this.dimensions;
    }

    public void setExperimentDimensions(ExperimentDimensions value) {
        this.dimensions = value;
    }

    /**
     * Converts the contents of this object to a string value that can be used as value in the message parameter
     * of the tracking URL.
     *
     * @return Base64-encoded string representation of the Experiments Dimensions.
     */
    public String serialize() {
        if (this.dimensions == null) {
            LOG.warn("Attempted to serialize a Tracking URL Parameter without dimensions set.");
            return null;
        }

        try {
            return base64encode(xorMessage(this.dimensions.serialize()));
        } catch (UnsupportedEncodingException exc) {
            LOG.warn("Unable to serialize tracking URL parameter: " + this.dimensions, exc);
            return null;
        }
    }

    /**
     * Populates this object with the Experiment Dimensions represented by the given string.
     * The string should be the value from the message parameter of the tracking URL.
     *
     * @param serializedValue The Base64-encoded string representation of the Experiments Dimensions.
     *
     * @return True, if the de-serialization succeeded. False, otherwise.
     */
    public boolean deserialize(String serializedValue) {
        try {
            String data = xorMessage(base64decode(serializedValue));
            ExperimentDimensions dimensions = ExperimentDimensions.deserialize(data);
            setExperimentDimensions(dimensions);
            return dimensions != null;
        } catch (IOException exc) {
            LOG.warn("Unable to parse Tracking URL Parameter from string: " + serializedValue, exc);
        }
        return false;
    }

    /**
     * Base 64 encode a string.
     *
     * @param text The to-be encoded string.
     *
     * @return The string representation of the base-64 encoded original string.
     *
     * @throws UnsupportedEncodingException Thrown when the method was unable to encode the string to bytes or vice-versa.
     */
    protected static String base64encode(String text) throws UnsupportedEncodingException {
        return StringUtils.isEmpty(text) ? text : new String(base64.encode(text.getBytes("UTF-8")), "UTF-8");
    }

    /**
     * Base 64 decode a string.
     *
     * @param text The to-be decoded string.
     *
     * @return The original form of the string, prior to being encoded to its current form.
     *
     * @throws IOException Thrown when the method was unable to decode the string to bytes or vice-versa.
     */
    protected static String base64decode(String text) throws IOException {
        return StringUtils.isEmpty(text) ? text : new String(base64.decode(text.getBytes("UTF-8")), "UTF-8");
    }

    /**
     * (Un)obfuscates the message by XOR-ing it against the shared key.
     *
     * @param message The to-be (un)obfuscated message
     *
     * @return The obfuscated or de-obfuscated form of the message, respectively.
     */
    protected String xorMessage(String message) {
        String salt = getSalt();
        if ((message == null) || (salt == null)) {
            return null;
        }

        char[] keyChars = salt.toCharArray();
        char[] messageChars = message.toCharArray();
        char[] result = new char[messageChars.length];

        for (int i = 0; i < messageChars.length; i++) {
            result[i] = (char) (messageChars[i] ^ keyChars[i % keyChars.length]);
        }

        return new String(result);
    }
}
