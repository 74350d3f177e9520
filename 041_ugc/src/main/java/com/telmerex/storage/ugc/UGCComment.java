/*
 * A comment entity persisted through JPA, with the shared item columns in UGCItem's UGC_ITEMS
 * table and the comment's own columns in UGC_COMMENTS, joined on the inherited ID. Because the
 * mapping annotations sit on the getters, the provider reads and writes through these accessors.
 * That is why status is held as a Status object but is stored and loaded as an int id, which
 * setStatus turns back into a Status.
 */
package com.telmerex.storage.ugc;

import com.jaldeza.web.ugc.Status;
import com.telmerex.util.ObjectSize;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "UGC_COMMENTS")
public class UGCComment extends UGCItem {

  private static final long serialVersionUID = -3667856116171405530L;

  private String content;
  private String moderator;
  private Date moderatedDate;
  private int score;
  /**
   * Only the id of this object is persisted. A newly built comment keeps the default status until
   * a caller or the provider calls setStatus.
   */
  private Status status = Status.getDefaultStatus();

  public UGCComment() {
    super();
    // Tags the row so its kind shows in the shared ugcContentType column of the base table.
    setUgcContentType("comment");
  }

  @Column(name = "COMMENT_CONTENT")
  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  @Column(name = "MODERATOR")
  public String getModerator() {
    return moderator;
  }

  public void setModerator(String moderator) {
    this.moderator = moderator;
  }

  @Column(name = "MODERATED_DATE", nullable = true)
  @Type(type = "com.jaldeza.web.ugc.hibernatetype.UTCTimestampType")
  public Date getModeratedDate() {
    return moderatedDate;
  }

  public void setModeratedDate(Date moderatedDate) {
    this.moderatedDate = moderatedDate;
  }

  @Column(name = "SCORE")
  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  /**
   * The stored value is the status id rather than the object; setStatus below is the matching
   * reverse mapping.
   */
  @Column(name = "STATUS")
  public int getStatus() {
    return status.getStatusId();
  }

  public void setStatus(int status) {
    this.status = Status.getStatusForId(status);
  }

  @Override
  public String toString() {
    return String.format(
        "Comment [commentId=%s, content=%s, namespaceId=%s itemPublicationId=%s, " +
        "itemId=%s, itemType=%s, author=%s, creationDate=%s, lastModifiedDate=%s, " +
        "moderatedDate=%s, moderator=%s, score=%s, status=%s]",
        getId(), content, getNamespaceId(), getItemPublicationId(),
        getItemId(), getItemType(), getUser(), getCreationDate(),
        getLastModifiedDate(), this.moderatedDate, this.moderator, this.score,
        getStatus());
  }

  @Override
  @Transient
  public int getObjectSize() {
    // The base estimate dereferences the user, so a comment needs its user set before it is sized.
    // The status adds its own estimate only when present.
    int size = super.getObjectSize();
    // fixed estimate for the own fields plus the two strings
    size += 40 + ObjectSize.sizeofString(content) + ObjectSize.sizeofString(moderator);
    if (status != null) {
      size += status.getObjectSize();
    }
    return size;
  }
}
