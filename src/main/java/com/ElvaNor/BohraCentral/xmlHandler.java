/*
 * SAX handler that adds nothing; every callback keeps DefaultHandler's empty behavior.
 */
package com.ElvaNor.BohraCentral;

import org.xml.sax.helpers.DefaultHandler;

public class xmlHandler extends DefaultHandler {

}
