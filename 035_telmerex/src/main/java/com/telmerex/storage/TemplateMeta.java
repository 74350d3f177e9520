package com.telmerex.storage;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The metadata of a template.
 */
@Entity
@Table(name = "TEMPLATE")
public class TemplateMeta extends ItemMeta
{
}
