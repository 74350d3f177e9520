package com.jaldeza.web.ugc;

/**
 * The moderation status of a comment, stored and sent as its numeric id.
 */
public enum Status {

    SUBMITTED(0),
    FLAGGED_FOR_MODERATION(1),
    POSTED(2),
    RESUBMITTED(3),
    REJECTED(4),
    FLAGGED_FOR_DELETION(5);

    private final int statusId;

    Status(int statusId) {
        this.statusId = statusId;
    }

    public int getStatusId() {
        return statusId;
    }

    /**
     * The estimated size of a status held by a comment: its id.
     */
    public int getObjectSize() {
        return Integer.SIZE / Byte.SIZE;
    }

    /**
     * The status a comment has until one is set: submitted.
     */
    public static Status getDefaultStatus() {
        return SUBMITTED;
    }

    /**
     * @throws IllegalArgumentException for an id no status has
     */
    public static Status getStatusForId(int statusId) {
        for (Status status : values()) {
            if (status.statusId == statusId) {
                return status;
            }
        }
        throw new IllegalArgumentException("Unknown comment status id " + statusId);
    }
}
