/*
 * A JAXB root-bound list of Publication entries, the list Statistics holds.
 */
package com.telmerex.smarttarget.experiments.statistics;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Publications")
public class Publications extends ArrayList<Publication> {
}
