/*
 * A JAXB root-bound list of Variant entries, bound under a Variants root element.
 */
package com.telmerex.smarttarget.experiments.statistics;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Variants")
public class Variants extends ArrayList<Variant> {
}
