/*
 * A JAXB root-bound list of Day entries, which Variant uses for its per-day series.
 */
package com.telmerex.smarttarget.experiments.statistics;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Days")
public class Days extends ArrayList<Day> {
}
