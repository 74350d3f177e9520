/*
 * JPA entity for the UGC_USERS table with a string id and three more string columns, mapped
 * through its getters; getPK and getObjectSize are kept out of the mapping.
 */
package com.telmerex.storage.ugc;

import com.telmerex.storage.BaseEntity;
import com.telmerex.util.ObjectSize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A user who comments and rates, keyed by the id the client gives it.
 */
@Entity
@Table(name = "UGC_USERS")
public class UGCUser extends BaseEntity {
  private static final long serialVersionUID = 1L;

  private String id;
  private String name;
  private String emailAddress;
  private String externalId;

  @Id
  @Column(name = "ID")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @Column(name = "NAME")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Column(name = "EMAIL_ADDRESS")
  public String getEmailAddress() {
    return emailAddress;
  }

  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }

  @Column(name = "EXTERNAL_ID")
  public String getExternalId() {
    return externalId;
  }

  public void setExternalId(String externalId) {
    this.externalId = externalId;
  }

  @Transient
  public Object getPK() {
    return this.id;
  }

  /**
   * Adds a fixed 16 to the sizes ObjectSize reports for each of the four strings.
   */
  @Transient
  public int getObjectSize() {
    return 16 + ObjectSize.sizeofString(id) + ObjectSize.sizeofString(name) + ObjectSize.sizeofString(emailAddress)
        + ObjectSize.sizeofString(externalId);
  }
}
