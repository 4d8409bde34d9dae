/*
 * Turns the raw text a card terminal sends back into a POSPaymentResponse. parse() hex-encodes the
 * message so it can detect and strip a leading 0x06 byte, decodes it again, and passes text to
 * convertStringToXMLDocument only if it opens with the UTF-8 XML declaration. The root's element
 * children are then read by position through nextElement and copied into the response, with ECR_ID
 * taken from the current UIContext license. Text that is not accepted as XML yields STATUS_CODE
 * "999", and a bare 0x06 yields null.
 */
package com.daldevex.harmony.devices;

import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class GlobalAccelerateResponseParser implements AbstractPOSTerminalResponseParser{

	public static void main(String[] args) {
		GlobalAccelerateResponseParser p = new GlobalAccelerateResponseParser();
		Document doc = convertStringToXMLDocument(" <?xml version=\"1.0\" encoding=\"utf-8\"?><Response><MaskedPan>**7868504388****</MaskedPan><Responsecode>19</Responsecode>" + 
				"<Authorizationcode>0222</Authorizationcode><RetrievalReferenceNumber>123456789056</RetrievalReferenceNumber><CardType>Unknown</CardType>" + 
				"<TerminalID>2070AL32</TerminalID><CardHolderName>Unknown</CardHolderName><ExpireDate>0000</ExpireDate></Response>");
		
		Node response = doc.getFirstChild();
		
		Node maskedPan= response.getFirstChild();
		
		Node responsecode=  maskedPan.getNextSibling();
		Node authorizationcode = responsecode.getNextSibling();
		Node retrievalReferenceNumber = authorizationcode.getNextSibling();
		Node cardType = retrievalReferenceNumber.getNextSibling();
		Node terminalID = cardType.getNextSibling();
		Node cardHolderName =  terminalID.getNextSibling();
		Node expireDate = cardHolderName .getNextSibling();
		
		System.out.println(maskedPan.getTextContent());
		System.out.println(responsecode.getTextContent());
		System.out.println(authorizationcode.getTextContent());
		System.out.println(retrievalReferenceNumber.getTextContent());
		System.out.println(cardType.getTextContent());
		System.out.println(terminalID.getTextContent());
		System.out.println(cardHolderName.getTextContent());
		System.out.println(expireDate.getTextContent());
	}
	
	@Override
	public POSPaymentResponse parse(String responseMsg, int callType) {
		// Working in hex lets the next checks act on bytes. A message of just 0x06 becomes "06",
		// while 0x06 followed by the XML becomes "06" plus the XML's hex, so dropping two hex
		// digits removes exactly one byte.
		String code =ObjectHexUtils.encodeBinToHex(responseMsg.getBytes());
		if(code.equalsIgnoreCase("06")){
			return null;
		}
		
		// drop the ACK byte (0x06) that precedes the XML payload
		String ncode= code.startsWith("06") ? code.substring(2) : code;
		String revert = new String(ObjectHexUtils.decodeHexToBin(ncode));
		 revert = revert.replaceAll("\\&", "").replace((char)8, (char)32);
		 // The declaration must be the very first text, so leading whitespace or any other byte
		 // before it falls through to the "999" result at the end; an empty message fails here
		 // too.
		 if(!code.isEmpty() && revert.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?>")){
		Document doc = convertStringToXMLDocument(revert);
		// A null here means the parser rejected the text, for example because of a DOCTYPE or
		// malformed markup, and it is reported as "999" like a non-XML reply.
		if(doc == null){
			POSPaymentResponse err = new POSPaymentResponse();
			err.STATUS_CODE = "999";
			return err;
		}
		
		Node response = doc.getFirstChild();
		
		// Fields are taken by position, not by tag name. The elements must arrive in exactly this
		// order; non-element nodes between them are skipped.
		Node maskedPan= nextElement(response.getFirstChild());
		
		Node responsecode=  nextElement(maskedPan.getNextSibling());
		Node authorizationcode = nextElement(responsecode.getNextSibling());
		Node retrievalReferenceNumber = nextElement(authorizationcode.getNextSibling());
		Node cardType = nextElement(retrievalReferenceNumber.getNextSibling());
		Node terminalID = nextElement(cardType.getNextSibling());
		Node cardHolderName =  nextElement(terminalID.getNextSibling());
		Node expireDate = nextElement(cardHolderName .getNextSibling());
		
		POSPaymentResponse pres = new POSPaymentResponse();
		// STATUS_CODE and RESPONSE_CODE both start as the terminal's code, and only "00" is
		// rewritten below. With the sample in main, "19" stays "19" and no STATUS_DESCRIPTION is
		// set.
		pres.STATUS_CODE =  responsecode.getTextContent();
		pres.MASKED_PAN=   maskedPan.getTextContent();
		pres.APPROVAL_CODE = authorizationcode.getTextContent();
		pres.RESPONSE_CODE = responsecode.getTextContent();
		pres.TERMINAL_ID = terminalID.getTextContent();
		pres.HOLDER_NAME= cardHolderName.getTextContent();
		pres.CARD_TYPE=  cardType.getTextContent();
		
		LINT license = UIContext.get().getLicense();
	    String storeId = license.getDataExId();
		
		pres.ECR_ID =  storeId;
		
		System.out.println(maskedPan.getTextContent());
		System.out.println(responsecode.getTextContent());
		System.out.println(authorizationcode.getTextContent());
		System.out.println(retrievalReferenceNumber.getTextContent());
		System.out.println(cardType.getTextContent());
		System.out.println(terminalID.getTextContent());
		System.out.println(cardHolderName.getTextContent());
		System.out.println(expireDate.getTextContent());
		
		// The match is trimmed and case-insensitive, so " 00 " also counts as success and becomes
		// "0000" with a description.
		if(responsecode.getTextContent().trim().equalsIgnoreCase("00")){
			pres.STATUS_CODE = "0000";
			pres.RESPONSE_CODE =  "0000";
			 pres.STATUS_DESCRIPTION = "Payment Successful";
		}
		
		return pres;
		 }
		 POSPaymentResponse pres = new POSPaymentResponse();
		 pres.STATUS_CODE = "999";
		 return pres;
	}

	private static Document convertStringToXMLDocument(String xmlString){
		System.out.println("Parsing Results:" + xmlString);
		xmlString= xmlString.replaceAll("\\&", "").replace((char)8, (char)0).trim();
		DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		DocumentBuilder builder = null;
		try
		{
			// Makes the parser reject any document that declares a DOCTYPE. That exception, like
			// any other parse or configuration failure, is printed and turned into a null return.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = factory.newDocumentBuilder();
			return builder.parse(new InputSource(new StringReader(xmlString)));
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns n itself if it is an element, otherwise the first following sibling that is one, or
	 * null if none remain. parse() dereferences each result, so the root needs at least eight
	 * element children.
	 */
	private static Node nextElement(Node n){
		while(n != null && n.getNodeType() != Node.ELEMENT_NODE){
			n = n.getNextSibling();
		}
		return n;
	}

	
}
