/*
 * Reads a terminal reply into a POSPaymentResponse. parse() checks the message byte-wise through
 * its hex form: a lone 0x06 returns null, and a leading 0x06 is removed. What remains must begin
 * with the UTF-8 XML declaration before convertStringToXMLDocument parses it. Eight element
 * children of the root are then taken in order, and their text, together with the license's store
 * id, fills the response. A code of "00" is normalised to "0000". Unparsable or non-XML replies
 * give STATUS_CODE "999".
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

public class ITEXTerminalResponseParser implements AbstractPOSTerminalResponseParser{

	/**
	 * Manual run of the walk on a sample reply. Raw getNextSibling works here because the sample
	 * has no whitespace between elements, and the leading space is trimmed away by
	 * convertStringToXMLDocument.
	 */
	public static void main(String[] args) {
		ITEXTerminalResponseParser p = new ITEXTerminalResponseParser();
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
		String code =ObjectHexUtils.encodeBinToHex(responseMsg.getBytes());
		if(code.equalsIgnoreCase("06")){
			return null;
		}
		
		// drop the ACK byte (0x06) that precedes the XML payload
		String ncode= code.startsWith("06") ? code.substring(2) : code;
		String revert = new String(ObjectHexUtils.decodeHexToBin(ncode));
		 // Removes every '&' and turns each backspace (char 8) into a space before the prefix
		 // test, so neither character reaches the parser on this path.
		 revert = revert.replaceAll("\\&", "").replace((char)8, (char)32);
		 // Anything ahead of the declaration, including whitespace, sends the reply to the "999"
		 // branch at the end, as does an empty message.
		 if(!code.isEmpty() && revert.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?>")){
		Document doc = convertStringToXMLDocument(revert);
		if(doc == null){
			POSPaymentResponse failed = new POSPaymentResponse();
			failed.STATUS_CODE = "999";
			return failed;
		}
		
		// The XML declaration is not a DOM node, so this is the root element unless a comment or
		// processing instruction precedes it.
		Node response = doc.getFirstChild();
		
		Node maskedPan= nextElement(response.getFirstChild());
		
		// Positional walk over element siblings: a reordered element shifts every field
		// that follows it.
		Node responsecode=  nextElement(maskedPan.getNextSibling());
		Node authorizationcode = nextElement(responsecode.getNextSibling());
		Node retrievalReferenceNumber = nextElement(authorizationcode.getNextSibling());
		Node cardType = nextElement(retrievalReferenceNumber.getNextSibling());
		Node terminalID = nextElement(cardType.getNextSibling());
		Node cardHolderName =  nextElement(terminalID.getNextSibling());
		Node expireDate = nextElement(cardHolderName .getNextSibling());
		
		POSPaymentResponse pres = new POSPaymentResponse();
		
		// The license is read before any field is filled, so UIContext must already hold one when
		// a reply arrives; its getDataExId() value becomes ECR_ID.
		LINT license = UIContext.get().getLicense();
	    String storeId = license.getDataExId();
	    
		pres.STATUS_CODE =  responsecode.getTextContent();
		pres.MASKED_PAN=   maskedPan.getTextContent();
		pres.APPROVAL_CODE = authorizationcode.getTextContent();
		pres.RESPONSE_CODE = responsecode.getTextContent();
		pres.TERMINAL_ID = terminalID.getTextContent();
		pres.HOLDER_NAME= cardHolderName.getTextContent();
		pres.CARD_TYPE=  cardType.getTextContent();
		pres.ECR_ID =  storeId;
		
		System.out.println(maskedPan.getTextContent());
		System.out.println(responsecode.getTextContent());
		System.out.println(authorizationcode.getTextContent());
		System.out.println(retrievalReferenceNumber.getTextContent());
		System.out.println(cardType.getTextContent());
		System.out.println(terminalID.getTextContent());
		System.out.println(cardHolderName.getTextContent());
		System.out.println(expireDate.getTextContent());
		
		// Only a trimmed, case-insensitive "00" changes the result. Any other code, such as "19",
		// is left in both STATUS_CODE and RESPONSE_CODE with no description.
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
		// Repeats parse()'s '&' removal, maps any remaining backspace to char 0, and trims, so
		// input that starts with spaces, as in main, can begin with the declaration.
		xmlString= xmlString.replaceAll("\\&", "").replace((char)8, (char)0).trim();
		DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		DocumentBuilder builder = null;
		try
		{
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = factory.newDocumentBuilder();
			return builder.parse(new InputSource(new StringReader(xmlString)));
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Skips text and other non-element nodes. It returns null when the sibling list runs out.
	 */
	private static Node nextElement(Node n){
		while(n != null && n.getNodeType() != Node.ELEMENT_NODE){
			n = n.getNextSibling();
		}
		return n;
	}



	
}
