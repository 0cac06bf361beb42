/*
 * Sends one signed NF-e batch to a Sefaz authorization endpoint over SOAP 1.2 and returns the
 * element inside the reply's body wrapper. The constructor builds a one-operation Axis2 service
 * aimed at the given endpoint. nfeAutorizacaoLote wraps the caller's element in nfeDadosMsg, runs
 * the out-in exchange and hands back the reply's inner element. NfeDadosMsg and NfeResultMsg only
 * carry those elements between the caller and the stub.
 */
package br.inf.portalfiscal.nfe_4.wsdl;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAP12Constants;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.OperationClient;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.description.OutInAxisOperation;
import org.apache.axis2.wsdl.WSDLConstants;

/**
 * Cliente Axis2 do web service NFeAutorizacao4 da Sefaz (SOAP 1.2, operação nfeAutorizacaoLote),
 * com o que o envio do lote de NF-e usa. Vai pelo transporte https do commons-httpclient 3, o
 * protocolo que o envio registra.
 */
public class NFeAutorizacao4Stub extends Stub {

    private static final String NS = "http://www.portalfiscal.inf.br/nfe/wsdl/NFeAutorizacao4";
    private static final QName OPERACAO = new QName(NS, "nfeAutorizacaoLote");
    /**
     * Shared by all instances and raised once per stub built, so each AxisService name differs;
     * for example, the second stub builds a service named NFeAutorizacao42.
     */
    private static int contador = 0;

    public NFeAutorizacao4Stub(String targetEndpoint) throws AxisFault {
        _service = new AxisService("NFeAutorizacao4" + (++contador));
        _service.addOperation(new OutInAxisOperation(OPERACAO));
        _serviceClient = new ServiceClient(null, _service);
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
        // SOAP 1.2 is set on the client so the transport matches the envelope that
        // nfeAutorizacaoLote builds with the SOAP 1.2 factory.
        _serviceClient.getOptions().setSoapVersionURI(SOAP12Constants.SOAP_ENVELOPE_NAMESPACE_URI);
    }

    public NfeResultMsg nfeAutorizacaoLote(NfeDadosMsg nfeDadosMsg) throws RemoteException {
        OperationClient cliente = _serviceClient.createClient(OPERACAO);
        // The SOAPAction is the service namespace followed by "/nfeAutorizacaoLote".
        cliente.getOptions().setAction(NS + "/nfeAutorizacaoLote");
        SOAPFactory factory = getFactory(SOAP12Constants.SOAP_ENVELOPE_NAMESPACE_URI);
        SOAPEnvelope envelope = factory.getDefaultEnvelope();
        OMElement dados = factory.createOMElement("nfeDadosMsg", factory.createOMNamespace(NS, "ns1"));
        // The caller must call setExtraElement before this call; its element becomes the only
        // child of the nfeDadosMsg wrapper.
        dados.addChild(nfeDadosMsg.extraElement);
        envelope.getBody().addChild(dados);
        MessageContext pedido = new MessageContext();
        pedido.setEnvelope(envelope);
        cliente.addMessageContext(pedido);
        try {
            // With true, execute blocks until the reply has been received.
            cliente.execute(true);
            NfeResultMsg result = new NfeResultMsg();
            // The reply body's first element is the result wrapper, and its first child is the
            // payload; an empty body leaves the result element null.
            OMElement resposta = cliente.getMessageContext(WSDLConstants.MESSAGE_LABEL_IN_VALUE).getEnvelope().getBody().getFirstElement();
            result.extraElement = resposta == null ? null : resposta.getFirstElement();
            if (result.extraElement != null) {
                // build reads the whole element into memory, so it stays readable after the
                // finally block releases the transport.
                result.extraElement.build();
            }
            return result;
        } finally {
            // Cleanup runs whether execute returned or threw, but only once a transport has been
            // set on the request context.
            if (pedido.getTransportOut() != null) {
                pedido.getTransportOut().getSender().cleanup(pedido);
            }
        }
    }

    /** O corpo do pedido: o enviNFe. */
    public static class NfeDadosMsg {

        private OMElement extraElement;

        public void setExtraElement(OMElement extraElement) {
            this.extraElement = extraElement;
        }
    }

    /** O corpo da resposta: o retEnviNFe. */
    public static class NfeResultMsg {

        private OMElement extraElement;

        public OMElement getExtraElement() {
            return extraElement;
        }
    }
}
